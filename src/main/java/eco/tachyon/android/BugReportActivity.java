/*
 * Builds a bug report form. Each of the three labels gets a trailing help icon that runs its own
 * callback when tapped. The three input fields and the submit button get click listeners, and a
 * dispatcher call with code 66 follows once the views are wired. setupClickableLabel does the
 * label work and leaves a ClickableLabelTag on each TextView as its tag. reportState is created
 * with the activity when it is constructed, so it exists before onCreate runs.
 */
package eco.tachyon.android;

import app.bridge.BridgeDispatcher;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.BugReportSubmitListener;
import unnamed.ClickableLabelTag;
import unnamed.ContactFieldClickListener;
import unnamed.ContactHelpCallback;
import unnamed.DensityUtils;
import unnamed.DescriptionFieldClickListener;
import unnamed.DescriptionHelpCallback;
import unnamed.LoadingActivity;
import unnamed.LocationFieldClickListener;
import unnamed.LocationHelpCallback;
import unnamed.ReportState;
import unnamed.ViewIds;

public final class BugReportActivity extends LoadingActivity {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public final ReportState reportState = new ReportState(this);

    /**
     * Returns a square of half-side dpToPx(8) centred on the tap. If that call gives 16, a tap at
     * (100, 50) yields Rect(84, 34, 116, 66). The activity is only null-checked and is not
     * otherwise used.
     */
    public static final Rect createTouchRect(BugReportActivity activity, Point tapPoint) {
        Objects.requireNonNull(activity);
        int safe_area = DensityUtils.dpToPx(8);
        return new Rect(
                tapPoint.x - safe_area, tapPoint.y - safe_area,
                tapPoint.x + safe_area, tapPoint.y + safe_area
        );
    }

    public final void setupClickableLabel(TextView textView, String text, int iconRes, Function2<? super ClickableSpan, ? super View, Unit> onIconClick) {
        // Three spaces follow the text so the icon sits apart from the label. For "Issue
        // description" (17 chars) the builder holds 20, and both spans cover index 18 alone, the
        // middle space.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Intrinsics.stringPlus(text, "   "));
        Drawable helpIcon = textView.getResources().getDrawable(iconRes);
        // ImageSpan sizes itself from these bounds, so without them the icon takes no room.
        // Alignment 0 is ALIGN_BOTTOM, and span flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
        helpIcon.setBounds(0, 0, DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));
        // The icon and the click target share the same placeholder character after the label
        spannableStringBuilder.setSpan(new ImageSpan(helpIcon, 0), spannableStringBuilder.length() - 2, spannableStringBuilder.length() - 1, 17);
        CallbackClickSpan clickSpan = new CallbackClickSpan(onIconClick);
        ClickableLabelTag labelTag = new ClickableLabelTag(onIconClick, clickSpan, textView);
        spannableStringBuilder.setSpan(clickSpan, spannableStringBuilder.length() - 2, spannableStringBuilder.length() - 1, 17);
        // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan, so the
        // callback would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
        textView.setTag(labelTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_report);
        // All three labels share one help icon, but each gets its own callback built on this
        // activity.
        setupClickableLabel((TextView) findViewById(ViewIds.tv_location), "Country / location", R.drawable.ic_bug_help, new LocationHelpCallback(this));

        setupClickableLabel((TextView) findViewById(ViewIds.tv_contact), "Telegram/WhatsApp/Email", R.drawable.ic_bug_help, new ContactHelpCallback(this));

        setupClickableLabel((TextView) findViewById(ViewIds.tv_description), "Issue description", R.drawable.ic_bug_help, new DescriptionHelpCallback(this));


        ((EditText) findViewById( ViewIds.et_location)).setOnClickListener(LocationFieldClickListener.INSTANCE);

        ((EditText) findViewById(ViewIds.et_contact)).setOnClickListener(ContactFieldClickListener.INSTANCE);

        ((EditText) findViewById( ViewIds.et_description)).setOnClickListener(DescriptionFieldClickListener.INSTANCE);

        ((Button) findViewById(ViewIds.btn_submit)).setOnClickListener(new BugReportSubmitListener(BugReportActivity.this));
        BridgeDispatcher.r(66, null);
    }

    @Override
    public String getPageName() {
        return "Bug Report";
    }
}
