package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job G1: the bug-report form, from the settings' "Feedback" row. */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {

    @After
    public void close() {
        AppSteps.closeAll();
    }

    private static BugReportActivity openForm() {
        MainActivity main = SettingsTest.openSettings();
        SettingsTest.page(main).findViewById(R.id.ll_feedback).performClick();
        return AppSteps.follow(main, BugReportActivity.class);
    }

    private static void submit(BugReportActivity form, String location, String contact, String description) {
        ((EditText) form.findViewById(R.id.et_location)).setText(location);
        ((EditText) form.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) form.findViewById(R.id.et_description)).setText(description);
        form.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText() {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString();
    }

    @Test
    public void blankFieldShowsItsHintAndAFullReportIsSent() {
        BugReportActivity form = openForm();
        assertEquals("Country / location   ", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());

        submit(form, "Singapore", "   ", "It does not connect");
        assertEquals("Your Telegram or WhatsApp account or your e-mail address, so that we can answer you.", popupText());
        assertNull(ShadowToast.getTextOfLatestToast());
        latestPopup().dismiss();

        submit(form, "Singapore", "@alice", "It does not connect");
        assertEquals("Submit successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.et_description)).getText().toString());
    }

    @Test
    public void refusedReportShowsTheCoreTextAndOfflineTheNetworkError() {
        BugReportActivity form = openForm();
        submit(form, "", "@bob", "Slow");
        assertEquals("The country or city you are in, for example Singapore.", popupText());
        latestPopup().dismiss();
        for (int i = 0; i < 3; i++) {
            submit(form, "Berlin", "@bob", "Slow " + i);
        }
        submit(form, "Berlin", "@bob", "Slow again");
        assertEquals("Too many reports. Please try again later.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(form, "Berlin", "@bob", "Slow again");
        assertEquals("Network error. Please check if your WLAN/Cellular is working.", dialogText());
    }
}
