/*
 * Builds and shows a dialog from public fields, which must be set before show() because the common
 * template is inflated again on each call. The title and each button appear only when their text
 * is non-empty. The content is either a view built by the caller or a text view holding the
 * message. The close icon is always hidden, the negative button only dismisses, and onDismiss runs
 * on every dismissal, whatever caused it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import eco.tachyon.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A title, a message or a built content view, and two buttons, on the app's dialog template. */
public class PromptDialog extends CommonDialog {
    public String title;
    public int titleGravity;
    public String message;
    public int messageGravity;
    public String positiveText;
    public String negativeText;
    public Function0<Unit> onPositive;
    /**
     * Receives the inflater and returns the view for the content area; when it is set, message and
     * messageGravity are ignored.
     */
    public Function1<? super LayoutInflater, ? extends View> onBindContent;
    public Function0<Unit> onDismiss;
    /** Whether the positive button also closes the dialog. */
    public boolean autoDismiss = true;

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_common_template, null, false);
        view.findViewById(R.id.dialog_close).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = view.findViewById(R.id.dialog_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setGravity(titleGravity);
        }
        FrameLayout content = view.findViewById(R.id.dialog_content);
        // A content builder takes precedence over message; with neither set, an empty text view is
        // still added.
        if (onBindContent != null) {
            content.addView(onBindContent.invoke(inflater));
        } else {
            // Inflated against content without attaching it, so its layout params suit the
            // FrameLayout; addView then attaches it.
            TextView messageView = (TextView) inflater.inflate(R.layout.layout_dialog_text, content, false);
            messageView.setText(message);
            messageView.setGravity(messageGravity);
            content.addView(messageView);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button positive = view.findViewById(R.id.dialog_positive_btn);
            positive.setVisibility(View.VISIBLE);
            positive.setText(positiveText);
            // With autoDismiss false, the dialog stays open after onPositive unless that callback
            // closes it.
            positive.setOnClickListener(v -> {
                if (autoDismiss) {
                    dismiss();
                }
                if (onPositive != null) {
                    onPositive.invoke();
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            Button negative = view.findViewById(R.id.dialog_negative_btn);
            negative.setVisibility(View.VISIBLE);
            negative.setText(negativeText);
            negative.setOnClickListener(v -> dismiss());
        }
        // Set again on each show, which replaces any dismiss listener set earlier on this dialog.
        setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        });
        setContentView(view);
        super.show();
    }
}
