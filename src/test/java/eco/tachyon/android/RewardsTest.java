/*
 * Covers fast-node time, rewarded video, the new-user gift, the gift icon, app-open ads, the
 * native ad card and the new-wallet reward. Tests drive MainActivity and SplashActivity through
 * clicks and Robolectric's main looper. They then check the end time stored as "timeStamp", the
 * VPN state, WorkManager jobs and the dialogs shown. Time left is always the stored end minus the
 * current clock, so each bound leaves room for time the test itself uses. The default time zone is
 * captured when the test object is built and restored after each test, because one test changes
 * it.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eco.tachyon.android.ad.AppOpenManager;
import eco.tachyon.android.server.EnableGetMoreTimeWork;
import eco.tachyon.android.widgets.LoadingDialog;
import unnamed.CreateWalletFragment;
import unnamed.RemoteApi;
import unnamed.RewardDoneFragment;
import unnamed.WordBean;
import unnamed.Preferences;
import unnamed.UserState;
import unnamed.VpnManager;

/** Jobs R1–R6: fast-node time, rewarded video, new-user gift, gift icon, app-open ads and the native ad card. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * Captured when the test object is built, before a test can change the default zone, so
     * close() can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void close() {
        AppSteps.closeAll();
        TimeZone.setDefault(zone);
    }

    @Test
    public void connectingWithoutTimeWatchesAnAdThenTheTimeRunsOut() throws Exception {
        MainActivity main = AppSteps.startMain();
        // Forced to a free account, so the fast node needs granted time.
        UserState.isVip.setValue(false);

        // A free account on a fast node with no time left: the connect asks for a rewarded video.
        main.findViewById(R.id.view_toggle).performClick();
        AppSteps.settle();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("Congratulations! You got 01:00:00 of fast servers."));
        assertEquals(VpnManager.DISCONNECTED, VpnManager.getInstance().getState());
        Screens.clickInDialog("OK");
        AppSteps.settle();
        // Starts the app's services so the VPN can reach CONNECTED.
        AppSteps.startServices();
        assertEquals("the granted time connects", VpnManager.CONNECTED, VpnManager.getInstance().getState());
        // The counter starts from 01:00:00, so after at least one tick it reads 00:59:xx.
        assertTrue(text(main, R.id.tv_fast_time), text(main, R.id.tv_fast_time).startsWith("00:59:"));
        // The reminder is due when the time ends.
        List<WorkInfo> reminders = WorkManager.getInstance(main).getWorkInfosByTag("notify").get();
        assertEquals(1, reminders.size());
        String id = reminders.get(0).getId().toString();
        // The spec is read on another thread and awaited with get().
        long due = java.util.concurrent.CompletableFuture.supplyAsync(
            () -> WorkManagerImpl.getInstance(main).getWorkDatabase().workSpecDao().getWorkSpec(id).initialDelay).get();
        // The delay must fall just under an hour: more than 3_540_000 ms and at most 3_600_000 ms.
        assertTrue(String.valueOf(due), due > 59 * 60_000L && due <= 60 * 60_000L);

        // The hour passes: the fast node is closed for the free account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        AppSteps.settle();
        assertEquals(VpnManager.DISCONNECTED, VpnManager.getInstance().getState());
        assertEquals("00:00:00", text(main, R.id.tv_fast_time));
    }

    @Test
    public void getMoreTimeAddsRewardsUpToTheDailyCap() throws Exception {
        // A zone whose summer-time short name ("EDT") is no zone id.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        MainActivity main = AppSteps.startMain();
        long hour = 3_600_000L;
        // Each of the first four rewards adds one hour. After reward n, time left lies in (n hours
        // − 1 minute, n hours]; for reward 3 that is (10_740_000, 10_800_000] ms.
        for (int reward = 1; reward <= 4; reward++) {
            main.findViewById(R.id.btn_get_more).performClick();
            AppSteps.settle();
            Screens.clickInDialog("OK");
            AppSteps.settle();
            long left = Preferences.getLong("timeStamp") - System.currentTimeMillis();
            assertTrue(reward + ": " + left, left > reward * hour - 60_000L && left <= reward * hour);
        }

        // The fifth and last reward of the day tops the time up to the end of the day.
        main.findViewById(R.id.btn_get_more).performClick();
        AppSteps.settle();
        Screens.clickInDialog("OK");
        AppSteps.settle();
        // Calendar uses the default zone set above, so the end of the day is New York local time.
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        assertTrue(Math.abs(Preferences.getLong("timeStamp") - endOfDay.getTimeInMillis()) < 120_000L);
        // The job tagged with EnableGetMoreTimeWork's class name is what turns the button back on
        // the next day.
        List<WorkInfo> comeBack = WorkManager.getInstance(main).getWorkInfosByTag(EnableGetMoreTimeWork.class.getName()).get();
        assertEquals("'get more time' comes back tomorrow", WorkInfo.State.ENQUEUED, comeBack.get(0).getState());

        // Over the cap "get more time" is off until the day ends and its worker turns it on.
        assertFalse(main.findViewById(R.id.btn_get_more).isEnabled());
        // Running the worker now, instead of waiting for its delay, turns the button back on.
        WorkersTest.run(EnableGetMoreTimeWork.class);
        AppSteps.settle();
        assertTrue(main.findViewById(R.id.btn_get_more).isEnabled());
    }

    @Test
    public void slowAdIsWaitedForBehindTheLoadingDialog() {
        MainActivity main = AppSteps.startMain();
        main.findViewById(R.id.btn_get_more).performClick();
        // Only the main looper is idled, not a full settle, so the next ad has not finished
        // loading when the second click comes.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickInDialog("OK");
        // The next ad is still loading: the loading dialog, then the ad once it is there.
        main.findViewById(R.id.btn_get_more).performClick();
        assertTrue(LoadingDialog.dialog.isShowing());
        // Idling for the loading dialog's timeout lets the ad arrive; the dialog then closes, and
        // its static field is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadingDialog.timeoutMillis));
        AppSteps.settle();
        assertNull(LoadingDialog.dialog);
        Screens.clickInDialog("OK");
        AppSteps.settle();
        long left = Preferences.getLong("timeStamp") - System.currentTimeMillis();
        // Two rewards give two hours, 7_200_000 ms, less up to 100 seconds for time the test uses.
        assertTrue(String.valueOf(left), left > 7_100_000L && left <= 7_200_000L);
    }

    @Test
    public void giftIconOffersMoreTimeAndCloses() {
        MainActivity main = AppSteps.startMain();
        View gift = main.findViewById(R.id.img_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        AppSteps.settle();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("Watch a video to get 1 Hour of fast servers"));
        Screens.clickInDialog(main.getString(R.string.str_get_more));
        AppSteps.settle();
        assertTrue(Screens.dialogText().contains("Congratulations! You got 01:00:00 of fast servers."));
        Screens.clickInDialog("OK");

        // The close button hides both the gift icon and itself.
        main.findViewById(R.id.img_gift_close).performClick();
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_gift_close).getVisibility());
    }

    @Test
    public void newUserGiftIsGivenOnceToNewDevices() {
        MainActivity main = AppSteps.startMain();
        main.onGuideFinished();
        AppSteps.settle();
        Screens.clickInDialog(main.getString(R.string.str_get_more));
        AppSteps.settle();
        assertTrue(Preferences.getBoolean("get_new_user_gift"));
        long left = Preferences.getLong("timeStamp") - System.currentTimeMillis();
        assertTrue(left > 29 * 60_000L);

        // A device the service has known for over a day gets no gift dialog.
        AppSteps.closeAll();
        // Moves the core's clock on by 25 hours, past a day since the device was first seen.
        app.bridge.core.NativeCore.advanceTime(25 * 3_600_000L);
        // The flag is reset so that only the device's age can hold back the gift.
        Preferences.putBoolean("get_new_user_gift", false);
        MainActivity later = AppSteps.startMain();
        later.onGuideFinished();
        AppSteps.settle();
        assertFalse(Screens.dialogText().contains("Free Trial"));
    }

    @Test
    public void appOpenAdShowsOverTheSplashScreenOnALaterStart() {
        // Registers the androidx startup provider so the app's startup initializers run as they
        // would on launch.
        Robolectric.setupContentProvider(InitializationProvider.class, "eco.tachyon.android.androidx-startup");
        // First start: within the first-install window no ad is shown or loaded.
        AppSteps.startMain();
        // The time recorded at the first start; the ad-free window counts from it.
        long installed = Preferences.getLong("first_app_open_manager");
        toBackground();
        // Second start: the ad loads.
        SplashActivity splash = AppSteps.startSplash();
        assertFalse(AppOpenManager.isShowingAd);
        AppSteps.follow(splash, MainActivity.class);
        toBackground();
        // A later start must leave the recorded first-start time unchanged.
        assertEquals("the window counts from install", installed, Preferences.getLong("first_app_open_manager"));

        // Third start, a minute after install (past the stored 30 s window) with the notification
        // prompt not seen: the ad shows over the splash screen, which waits for it.
        Preferences.putLong("first_app_open_manager", installed - 60_000L);
        Preferences.putBoolean("is_view_OPEN_PERMISSION", false);
        splash = AppSteps.startSplash();
        assertTrue(AppOpenManager.isShowingAd);
        // No activity has been started yet: the splash screen waits while the ad is showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Settling lets the ad finish and close, after which the splash screen moves on.
        AppSteps.settle();
        assertFalse("the user closed it", AppOpenManager.isShowingAd);
        AppSteps.follow(splash, MainActivity.class);
        toBackground();

        // Right after a show no other one is shown.
        splash = AppSteps.startSplash();
        assertFalse(AppOpenManager.isShowingAd);
        AppSteps.follow(splash, MainActivity.class);
    }

    @Test
    public void nativeAdCardShowsOnTheHomeTabUnlessVip() {
        AppSteps.startMain();
        toBackground();
        // A later start: the ad settings stored at the first one allow ads.
        MainActivity main = AppSteps.startMain();
        // The unit id stored in "ad_info" at the first start; the ad's headline is built from it.
        String unit = main.getSharedPreferences("ad_info", android.content.Context.MODE_PRIVATE).getString("googleAdUnitId", "");
        ViewGroup card = main.findViewById(R.id.ad_frame);
        // One child: the ad view placed in the frame.
        assertEquals(1, card.getChildCount());
        assertEquals("Ad for " + unit, text(main, R.id.ad_headline));
        toBackground();

        // VIP is turned on before the next start, so the frame stays empty.
        UserState.isVip.setValue(true);
        main = AppSteps.startMain();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ad_frame)).getChildCount());
    }

    @Test
    public void newWalletEarnsTheIpxReward() {
        MainActivity main = AppSteps.startMain();
        main.findViewById(R.id.tabWallet).performClick();
        AppSteps.settle();
        main.walletFragment.requireView().findViewById(R.id.btn_create_wallet).performClick();
        AppSteps.settle();
        CreateWalletFragment create = shown(main, CreateWalletFragment.class);
        View sheet = create.requireView();
        ((EditText) sheet.findViewById(R.id.etConfirmPassword)).setText("secret123");
        sheet.findViewById(R.id.btnNext1).performClick();
        AppSteps.settle();
        sheet.findViewById(R.id.btnNext2).performClick();
        AppSteps.settle();
        ViewGroup chips = sheet.findViewById(R.id.rvAlternativeWords);
        // For each word of the phrase, in order, the first chip with that text that is not yet
        // selected is clicked. The isSelected check and the break make a repeated word use a
        // different chip each time.
        for (WordBean word : create.getWords()) {
            for (int i = 0; i < chips.getChildCount(); i++) {
                TextView chip = (TextView) chips.getChildAt(i);
                if (chip.getText().toString().equals(word.word) && !chip.isSelected()) {
                    chip.performClick();
                    break;
                }
            }
        }
        sheet.findViewById(R.id.btnNext3).performClick();
        AppSteps.settle();

        // The wallet is made: the reward sheet claims the 10 IPX (143) for the new wallet.
        RewardDoneFragment reward = shown(main, RewardDoneFragment.class);
        assertTrue(Screens.text(reward.requireView()).contains("10 IPX"));
        // No dialog appears: the reward is credited at once, and no wallet reward is left pending.
        assertNull("credited without a word", Screens.dialog());
        assertFalse(RemoteApi.isWalletRewardPending());
        reward.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        // Confirming removes the reward sheet.
        assertNull(findShown(main, RewardDoneFragment.class));
    }

    /**
     * Like findShown, but fails the test, naming the type, when no fragment of that type is
     * present.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        T fragment = findShown(main, type);
        assertNotNull(type.getSimpleName() + " shows", fragment);
        return fragment;
    }

    /**
     * Returns the first fragment of the type among main's top-level fragments, or null; child
     * fragments are not searched.
     */
    private static <T extends Fragment> T findShown(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Closes all screens and settles, so the next start counts as a new app start.
     */
    private static void toBackground() {
        AppSteps.closeAll();
        AppSteps.settle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
