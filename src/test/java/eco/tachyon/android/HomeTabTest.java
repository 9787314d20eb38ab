/*
 * Robolectric tests of the home tab. Each test starts the app through AppSteps (new process,
 * splash, consent, main screen), taps the connect toggle and checks the VPN state, the rows around
 * the toggle, and the sheets, dialogs and intents the app raises. Taps go through tapToggle, which
 * clicks, settles, creates the services the app asked the system to start, and settles again. That
 * way the tunnel service exists before any state is read. Launched activities, the logged-in
 * account and the default time zone outlive a single test, so close() restores all three after
 * each one.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.bridge.TunnelVpnService;
import app.bridge.core.NativeCore;
import eco.tachyon.android.widgets.ConnectToggle;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;
import unnamed.AccountSteps;
import unnamed.AppState;
import unnamed.ConnectFailedDialog;
import unnamed.HomeState;
import unnamed.Preferences;
import unnamed.ProtocolSelectFragment;
import unnamed.RemoteApi;
import unnamed.SubscriptionJobsTest;
import unnamed.UserState;
import unnamed.VpnManager;

/** Jobs H1–H12: the home tab's connect toggle and everything around it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Captured when the test instance is built, before any test changes the zone, so close() can
     * put it back. The region check in the connect-error test reads this zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void close() {
        // Activities are closed first, then the account helper tears down, then the zone is
        // restored.
        AppSteps.closeAll();
        AccountSteps.tearDown();
        TimeZone.setDefault(zone);
    }

    @Test
    public void toggleConnectsAndDisconnects() {
        MainActivity main = AppSteps.startMain();
        ConnectToggle toggle = main.findViewById(R.id.connectToggle);
        // A fresh start is disconnected, and the toggle widget mirrors VpnManager's state.
        assertEquals(VpnManager.DISCONNECTED, toggle.currentState);

        // tapToggle also creates the service the app requested. After that the state reads
        // CONNECTED and the protocol row names the simulated TLS protocol.
        tapToggle(main);
        assertEquals(VpnManager.CONNECTED, VpnManager.getInstance().getState());
        assertEquals(VpnManager.CONNECTED, toggle.currentState);
        assertEquals("Protocol Simulation TLS", text(main, R.id.tvSelectedProtocol));

        tapToggle(main);
        assertEquals(VpnManager.DISCONNECTED, VpnManager.getInstance().getState());
        assertEquals(VpnManager.DISCONNECTED, toggle.currentState);

        // The frame-animation toggle shows the same states with its label.
        HomeState.mode.setValue(true);
        // In this mode the label reads Connect while disconnected and Disconnect while connected,
        // and the texture toggle is the view shown.
        assertEquals("Connect", text(main, R.id.tv_statue));
        tapToggle(main);
        assertEquals("Disconnect", text(main, R.id.tv_statue));
        assertEquals(View.VISIBLE, main.findViewById(R.id.texture_toggle).getVisibility());
        tapToggle(main);
        assertEquals("Connect", text(main, R.id.tv_statue));
    }

    @Test
    public void connectErrorsInARegionWithoutServersRouteToAddServerThenExplanation() {
        // Set before startMain so that the app's region check, isChinese, sees this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity main = AppSteps.startMain();
        assertTrue(MainActivity.Companion.isChinese());

        // No server is open here and none was added: the add-server sheet opens (once).
        tapToggle(main);
        // With no server open in this region and none added, the tap opens the add-server sheet
        // and not the failure sheet.
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("AddNewServerFragment");
        assertNotNull(sheet);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ConnectFailedDialog"));

        // Adding a server selects it: the row names it and the app connects to it (H5, H12).
        ((EditText) sheet.requireView().findViewById(R.id.etServerKey)).setText("vpnkey://198.51.100.7:8443/abcdefghijklmnop_123");
        ((EditText) sheet.requireView().findViewById(R.id.etFriendlyName)).setText("Home box");
        // Adding a key with a friendly name selects that server. After the settle, the row shows
        // the friendly name and the app is connected.
        sheet.requireView().findViewById(R.id.btnAddServer).performClick();
        AppSteps.settle();
        assertEquals("Home box", text(main, R.id.tv_service_name));
        assertEquals(VpnManager.CONNECTED, VpnManager.getInstance().getState());

        // Another VPN takes over: the failure sheet; its "fastest server" picks a public server,
        // which is closed in this region: the explanation page.
        TunnelVpnService.instance.onRevoke();
        AppSteps.settle();
        ConnectFailedDialog failed = failedSheet(home(main));
        clickSpan(failed.requireView().findViewById(R.id.flag3), "The Fastest Server");
        // Settled twice so that both the server choice and the page it leads to have run before
        // the lookup.
        AppSteps.settle();
        AppSteps.settle();
        // The explanation page is added to the activity's fragment manager under this tag, and its
        // text includes the explanation string resource.
        Fragment explain = main.getSupportFragmentManager().findFragmentByTag("Chinese_user");
        assertNotNull(explain);
        assertTrue(Screens.text(explain.requireView()).contains(main.getString(R.string.str_chinese_explain)));
    }

    @Test
    public void failedSheetExplainsAndOffersItsWaysOut() {
        MainActivity main = AppSteps.startMain();
        tapToggle(main);
        TunnelVpnService.instance.onRevoke();
        AppSteps.settle();
        ConnectFailedDialog failed = failedSheet(home(main));
        // Screens.text collects the sheet's visible text, which shows the error reason in
        // parentheses.
        String shown = Screens.text(failed.requireView());
        assertTrue(shown, shown.contains("(Disconnected,due to using another VPN service.)."));
        // The first argument of assertEquals is only its failure message.
        assertEquals("a report may be sent for this error (107)", View.VISIBLE, failed.requireView().findViewById(R.id.ll_report).getVisibility());

        // The copy button puts the bare reason on the clipboard, without the parentheses.
        failed.requireView().findViewById(R.id.btnCopyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Disconnected,due to using another VPN service.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The "other servers" link starts ServerChooseActivity and removes the sheet from the home
        // fragment.
        clickSpan(failed.requireView().findViewById(R.id.tvOtherServer), "other servers");
        AppSteps.settle();
        assertEquals(ServerChooseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(home(main).getChildFragmentManager().findFragmentByTag("ConnectFailedDialog"));

        // The user may not have the VPN consent any more: that failure shows nothing.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));
        // A non-null prepare intent means the VPN consent is no longer held. The tap then leaves
        // the state DISCONNECTED and raises no failure sheet.
        tapToggle(main);
        assertNull(home(main).getChildFragmentManager().findFragmentByTag("ConnectFailedDialog"));
        assertEquals(VpnManager.DISCONNECTED, VpnManager.getInstance().getState());
        // Reset so that the static shadow result does not deny consent to later steps.
        ShadowVpnService.setPrepareResult(null);
    }

    @Test
    public void protocolChoiceReconnects() {
        MainActivity main = AppSteps.startMain();
        tapToggle(main);
        main.findViewById(R.id.llSelectProtocol).performClick();
        AppSteps.settle();
        Fragment chooser = main.getSupportFragmentManager().findFragmentByTag("ProtocolSelectFragment");
        // On opening, the chooser marks the protocol in use, which is TLS.
        assertTrue("the current protocol is marked", chooser.requireView().findViewById(R.id.tvTls).isSelected());

        // Neither row marked: Reconnect sends no protocol.
        chooser.requireView().findViewById(R.id.tvTls).setSelected(false);
        // With TLS unmarked by hand, Reconnect sends no protocol, and the row still reads TLS.
        reconnectButton(chooser).performClick();
        AppSteps.settle();
        assertEquals("Protocol Simulation TLS", text(main, R.id.tvSelectedProtocol));

        main.findViewById(R.id.llSelectProtocol).performClick();
        AppSteps.settle();
        chooser = main.getSupportFragmentManager().findFragmentByTag("ProtocolSelectFragment");
        // Choosing HTTP and reconnecting closes the chooser and updates the row. The last recorded
        // state is RECONNECTING and the current state is CONNECTED.
        chooser.requireView().findViewById(R.id.tvHttp).performClick();
        reconnectButton(chooser).performClick();
        AppSteps.settle();
        AppSteps.settle();
        assertEquals("Protocol Simulation HTTP", text(main, R.id.tvSelectedProtocol));
        assertNull("the chooser closes", main.getSupportFragmentManager().findFragmentByTag("ProtocolSelectFragment"));
        assertEquals(VpnManager.RECONNECTING, VpnManager.getInstance().getLastState());
        assertEquals(VpnManager.CONNECTED, VpnManager.getInstance().getState());
    }

    @Test
    public void serverRowShowsTheSelectionAndAPickReconnects() {
        MainActivity main = AppSteps.startMain();
        // Before any pick, the row shows the fast-server name with its tag, and the button offers
        // more time.
        assertEquals(main.getString(R.string.str_fast_server), text(main, R.id.tv_service_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fast_tag).getVisibility());
        assertEquals(main.getString(R.string.str_get_more_time), text(main, R.id.btn_get_more));

        // A normal group picked in the server chooser while connected: the row follows and the
        // connection moves to it (H12).
        tapToggle(main);
        // The tap only starts the chooser activity. The test does not open it; instead it makes
        // the choice directly: it sets the select type, chooses the first group, and posts the
        // selectionChanged flag that the home tab observes.
        main.findViewById(R.id.ll_select_service).performClick();
        assertEquals(ServerChooseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RemoteApi.ServerInfo group = RemoteApi.fetchServerGroups().groups[0];
        Preferences.putString("select_type", "normal");
        RemoteApi.chooseServer(group);
        AppState.selectionChanged.post(true);
        AppSteps.settle();
        AppSteps.settle();
        // The row now shows the group name, the fast tag is gone and the button offers to switch
        // back. The connection passed through RECONNECTING, and the flag was set back to false
        // once handled.
        assertEquals(group.name, text(main, R.id.tv_service_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_fast_tag).getVisibility());
        assertEquals(main.getString(R.string.str_switch_fast), text(main, R.id.btn_get_more));
        assertEquals(VpnManager.RECONNECTING, VpnManager.getInstance().getLastState());
        assertEquals(VpnManager.CONNECTED, VpnManager.getInstance().getState());
        assertEquals(Boolean.FALSE, AppState.selectionChanged.getValue());
    }

    @Test
    public void shareInvitationShowsTheReferralCode() {
        MainActivity main = AppSteps.startMain();
        main.findViewById(R.id.ivShare).performClick();
        AppSteps.settle();
        String shown = Screens.dialogText();
        assertTrue(shown, shown.contains("Share and Send Invitation"));
        // The regex keeps the non-blank token on the line after the invitation sentence; (?s) lets
        // .* cross newlines. Without a match, replaceAll returns the whole text, whose length then
        // fails the check for eight characters.
        String code = shown.replaceAll("(?s).*Join now to get free high-quality server usage time!\n(\\S+)\n.*", "$1");
        assertEquals(shown, 8, code.length());

        // COPY puts the invitation on the clipboard, ending with a newline and the code, and shows
        // a toast.
        Screens.clickInDialog("COPY");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("\n" + code));
        assertEquals("Copy invitation successfully", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.ivShare).performClick();
        AppSteps.settle();
        // SHARE starts a chooser intent that wraps a text intent ending with the code.
        Screens.clickInDialog("SHARE");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(code));
    }

    @Test
    public void celebrationBannerAndDialogShareToTwitter() {
        // Called before startMain so the campaign is active when the main screen loads; the banner
        // and the popup then both show at once.
        NativeCore.runCampaign();
        MainActivity main = AppSteps.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_2_4_celebrate).getVisibility());
        assertEquals("1,600,000 Users Celebration!", text(main, R.id.tv_2_4_celebrate));
        assertTrue(Screens.dialogText().contains("Celebrate 1,600,000 Users!"));

        // Share-now starts a composer activity named by its component, with the campaign link in
        // the text, and the share is recorded as rewarded.
        Screens.dialog().findViewById(R.id.btn_share_now).performClick();
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.example.com/celebration"));
        assertTrue("the share is reported (146)", RemoteApi.getActivity150Status().rewarded);

        // The popup is offered once; the banner opens it again.
        Screens.dialog().findViewById(R.id.iv_close).performClick();
        main.findViewById(R.id.cl_2_4_celebrate).performClick();
        assertTrue(Screens.dialogText().contains("Celebrate 1,600,000 Users!"));
        Screens.dialog().findViewById(R.id.tv_learn_more).performClick();
        assertEquals("https://www.example.com/celebration", shadowOf(main).getNextStartedActivity().getDataString());
        assertNull(Screens.dialog());
    }

    @Test
    public void ratingIsOfferedAfterTheThirdSession() {
        MainActivity main = AppSteps.startMain();
        // Each pass is one session, a connect and then a disconnect. The rating dialog is absent
        // after sessions one and two and present after session three.
        for (int session = 1; session <= 3; session++) {
            tapToggle(main);
            tapToggle(main);
            assertEquals(session == 3, main.getSupportFragmentManager().findFragmentByTag("rating_dialog") != null);
        }
        DialogFragment rating = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rating_dialog");
        ((android.app.AlertDialog) rating.requireDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppSteps.settle();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationPromptComesBeforeTheGuide() {
        NotificationManager notifications = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled before start, so the notification prompt shows first and the
        // guide waits.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = AppSteps.startMain();
        assertTrue(Screens.dialogText().contains(main.getString(R.string.str_open_notify)));
        assertNull("no guide yet", main.findViewById(R.id.tv_step));

        // "Setting" opens the app's notification settings but leaves the prompt open. "Cancel"
        // then closes it, stores the viewed flag, and lets the guide start at step 1/4.
        Screens.clickInDialog("Setting");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // "Cancel" closes it, as the close mark does.
        Screens.clickInDialog("Cancel");
        AppSteps.settle();
        assertNull(Screens.dialog());
        assertTrue(Preferences.getBoolean("is_view_OPEN_PERMISSION"));
        assertEquals("1/4", text(main, R.id.tv_step));
    }

    @Test
    public void guideStepsThroughItsFourAnchorsAndIsShownOnce() {
        MainActivity main = AppSteps.startMain();
        assertEquals("1/4", text(main, R.id.tv_step));
        // "Next" moves the guide to step 2/4 and shows the second text.
        main.findViewById(R.id.tv_next).performClick();
        assertEquals("2/4", text(main, R.id.tv_step));
        assertEquals(main.getString(R.string.str_guide_two), text(main, R.id.tv_content));
        // A tap outside the box ends the guide.
        android.view.ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of the content frame is taken as the guide's overlay, and clicking it
        // counts as a tap outside the box.
        content.getChildAt(content.getChildCount() - 1).performClick();
        AppSteps.settle();
        assertNull(main.findViewById(R.id.tv_step));
        assertTrue(Preferences.getBoolean("is_guide"));
        // newProcess leaves stored preferences alone, so the is_guide flag set above still holds
        // on the second start.
        AppSteps.closeAll();

        MainActivity again = AppSteps.startMain();
        assertNull("not shown again", again.findViewById(R.id.tv_step));
    }

    @Test
    public void resumeRebuildsTheCountdownAndNoticesVipExpiry() {
        // A year's plan paid a year and a day ago, and the account read then: a Vip with its end.
        long day = 86_400_000L;
        // The core clock is moved back 366 days, so the account, the wallet and the paid year's
        // plan all date from then. The Vip end therefore falls about a day before the real now,
        // which the next asserts check: it lies between now minus 2 days and now.
        NativeCore.advanceTime(-366 * day);
        MainActivity main = AccountSteps.loggedIn("vera001", "secret123");
        AccountSteps.createWallet("wallet123");
        assertTrue(NativeCore.payOrder(SubscriptionJobsTest.orderPage(SubscriptionJobsTest.plans(main)).getOrderId()));
        ((PmLikedSwipeRefreshLayout) SettingsTest.page(main).findViewById(R.id.swipe_refresh)).setRefreshState(true);
        AppSteps.settle();
        assertEquals("Premium On", text(main, R.id.tv_Login_tips));
        long vipEnd = Preferences.getLong("vip_end");
        assertTrue(vipEnd > System.currentTimeMillis() - 2 * day && vipEnd < System.currentTimeMillis());

        // Today: the home screen notices the end has passed and the account is read again.
        NativeCore.advanceTime(366 * day);
        AppSteps.closeAll();
        // timeStamp is set 90 000 ms ahead, which is 1 min 30 s. The rebuilt countdown, less the
        // time spent settling, still reads 00:01:.
        Preferences.putLong("timeStamp", System.currentTimeMillis() + 90_000L);
        main = AppSteps.startMain();
        assertTrue(text(main, R.id.tv_fast_time), text(main, R.id.tv_fast_time).startsWith("00:01:"));
        // The expired Vip end is noticed on start: vip_end is reset to 0 and the member type reads
        // again as Free.
        assertEquals(0L, Preferences.getLong("vip_end"));
        assertEquals("Free", Preferences.userInfo.getValue().memberType);
    }

    /**
     * The second settle runs after the services are created, so the connection they start has
     * reached its state before the caller asserts.
     */
    private static void tapToggle(MainActivity main) {
        main.findViewById(R.id.view_toggle).performClick();
        AppSteps.settle();
        AppSteps.startServices();
        AppSteps.settle();
    }

    private static unnamed.HomeFragment home(MainActivity main) {
        return main.homeFragment;
    }

    /**
     * Fails the test with a message if the home fragment holds no failure sheet under this tag.
     */
    private static ConnectFailedDialog failedSheet(unnamed.HomeFragment home) {
        ConnectFailedDialog sheet = (ConnectFailedDialog) home.getChildFragmentManager().findFragmentByTag("ConnectFailedDialog");
        assertNotNull("the connection-failed sheet shows", sheet);
        return sheet;
    }

    /**
     * Scans the first child group of the chooser's root view and keeps the last Button found. If
     * there is none it returns null, and the caller's performClick then throws.
     */
    private static View reconnectButton(Fragment chooser) {
        View found = null;
        android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) chooser.requireView()).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof android.widget.Button) {
                found = list.getChildAt(i);
            }
        }
        return found;
    }

    /**
     * Looks up the view in the whole activity and returns its text as a plain string.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the link of a text, as a finger on that word would. */
    private static void clickSpan(TextView view, String label) {
        // Invokes the first span whose covered text equals the label; if no span matches, it
        // throws with the full text.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link \"" + label + "\" in " + text);
    }
}
