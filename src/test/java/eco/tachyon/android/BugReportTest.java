/*
 * Robolectric tests that drive the bug-report form, opened from the settings page, and the
 * feedback link on the connection-failed sheet. Each test starts the app through AppSteps and
 * reads back what the app shows: the latest popup, dialog or toast, or the activity intent it
 * started. AppSteps keeps every activity it launches in one static list, so close() runs after
 * each test and destroys them before the next test starts a new process. The helpers fill in the
 * form and submit it, then settle the looper and background threads so the app's answer is already
 * on screen when the asserts read it.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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

import unnamed.ConnectFailedDialog;
import unnamed.VpnManager;

/** Jobs G1 and G2: the bug-report form (settings' "Feedback" row) and the feedback e-mail (connection-failed sheet). */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {

    /**
     * Runs after every test so that the activities launched through AppSteps are destroyed and
     * cannot react to the next test's events.
     */
    @After
    public void close() {
        AppSteps.closeAll();
    }

    /**
     * Reaches the form as a user does: it opens settings from the main screen, taps the feedback
     * row, then launches the activity that tap started. follow() fails the test if anything other
     * than BugReportActivity was started.
     */
    private static BugReportActivity openForm() {
        MainActivity main = SettingsTest.openSettings();
        SettingsTest.page(main).findViewById(R.id.ll_feedback).performClick();
        return AppSteps.follow(main, BugReportActivity.class);
    }

    /**
     * Fills all three fields and taps submit. The settle afterwards lets validation and any
     * request finish, so the popup, toast or dialog the app shows is in place before the caller
     * asserts on it.
     */
    private static void submit(BugReportActivity form, String location, String contact, String description) {
        ((EditText) form.findViewById(R.id.et_location)).setText(location);
        ((EditText) form.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) form.findViewById(R.id.et_description)).setText(description);
        form.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
    }

    /**
     * The application shadow records popup windows as they are shown, so this returns the most
     * recent one, even if it has already been dismissed.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText() {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // The hint text is the first child of the first child of the popup's content view; this
        // cast chain depends on that exact nesting.
        return ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /**
     * Takes the latest dialog Robolectric saw, asserts it is still showing, then reads its message
     * view by id.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString();
    }

    @Test
    public void blankFieldShowsItsHintAndAFullReportIsSent() {
        BugReportActivity form = openForm();
        // The trailing spaces belong to the label text the test expects.
        assertEquals("Country / location   ", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());

        // A contact made only of spaces counts as blank, so the contact hint pops up and no toast
        // appears, which means nothing was sent.
        submit(form, "Singapore", "   ", "It does not connect");
        assertEquals("Your Telegram or WhatsApp account or your e-mail address, so that we can answer you.", popupText());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Dismissed so that the next check does not read this same popup.
        latestPopup().dismiss();

        submit(form, "Singapore", "@alice", "It does not connect");
        // With every field filled, the success toast shows and the description field is emptied.
        assertEquals("Submit successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.et_description)).getText().toString());
    }

    @Test
    public void refusedReportShowsTheCoreTextAndOfflineTheNetworkError() {
        BugReportActivity form = openForm();
        // An empty location is caught first and shows the location hint.
        submit(form, "", "@bob", "Slow");
        assertEquals("The country or city you are in, for example Singapore.", popupText());
        latestPopup().dismiss();
        // The report with the empty location was never sent, so these three are the first accepted
        // ones. The fourth report after them is refused, and the dialog shows the refusal text.
        for (int i = 0; i < 3; i++) {
            submit(form, "Berlin", "@bob", "Slow " + i);
        }
        submit(form, "Berlin", "@bob", "Slow again");
        assertEquals("Too many reports. Please try again later.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager cm = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline, so the same submit now
        // yields the network-error dialog instead of the refusal.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(form, "Berlin", "@bob", "Slow again");
        assertEquals("Network error. Please check if your WLAN/Cellular is working.", dialogText());
    }

    /** The core reports that another VPN took the connection over (230): the connection-failed sheet. */
    private static ConnectFailedDialog failedConnection(MainActivity main) {
        // Feeds the message straight into VpnManager, as if the running connection had reported
        // it. The settle then lets the home fragment add the sheet to its child fragment manager
        // under this tag.
        VpnManager.getInstance().onMessage("Another VPN service took over the connection.");
        AppSteps.settle();
        return (ConnectFailedDialog) main.homeFragment.getChildFragmentManager().findFragmentByTag("ConnectFailedDialog");
    }

    /**
     * Finds the clickable span on the sheet's feedback line, checks that it covers exactly the
     * word "feedback", and invokes it as a tap would. The settle lets the dialog or the started
     * activity that follows appear.
     */
    private static void tapFeedback(ConnectFailedDialog sheet) {
        TextView line = sheet.requireView().findViewById(R.id.tvFeedback);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("feedback", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(line);
        AppSteps.settle();
    }

    @Test
    public void feedbackFromTheFailedSheetWritesToSupportOrSaysWhere() {
        // First pass: no app handles mailto, so the tap shows a dialog that says where to write,
        // and no activity starts.
        MainActivity main = AppSteps.startMain();
        tapFeedback(failedConnection(main));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("We didn\u2019t find any e-mail app"));
        assertNull(shadowOf(main).getNextStartedActivity());
        Screens.dialog().dismiss();

        // Registers a fake activity in the package manager with an ACTION_SENDTO filter for the
        // mailto scheme, so the next tap finds a mail handler and starts the compose intent.
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        tapFeedback(failedConnection(main));
        Intent sent = shadowOf(main).getNextStartedActivity();
        // The intent carries a bare mailto: URI with the address in the EXTRA_EMAIL array and no
        // subject.
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertEquals("support@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNull("this sheet sends no subject", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        // The sheet's other way to tell us: the bug-report form (G1).
        failedConnection(main).requireView().findViewById(R.id.btn_report).performClick();
        // follow() asserts that the report button started the bug-report form.
        AppSteps.follow(main, BugReportActivity.class);
    }
}
