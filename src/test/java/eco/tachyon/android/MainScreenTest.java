/*
 * Tests MainActivity's start-up side effects, its tab switching, back handling, restore after
 * recreation, the end of the first-run guide and the permission result. Each test starts the main
 * screen with AppSteps.startMain and lets posted and background work finish with AppSteps.settle.
 * It then checks the stored preferences, the view pager position, fragments found by tag, or the
 * dialog read through Screens. Release data is published to NativeCore before startMain, so the
 * update check that runs at the guide's end finds it. The word table is read through a blocking
 * coroutine helper that takes the first list emitted by the DAO's search flow.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bridge.core.NativeCore;
import com.drake.channel.ChannelKt;
import eco.tachyon.android.model.WalletLocalMnemonicBean;
import eco.tachyon.android.room.WalletMnemonicDatabase;
import unnamed.Preferences;
import unnamed.ProtocolSelectFragment;
import unnamed.SwitchWalletEvent;

/** Jobs S3 (end)–S7 and R3: the main screen's start-up work, tabs, guide end, update check and permission result. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Closes every screen after each test, so the next test starts with no activities left open.
     */
    @After
    public void close() {
        AppSteps.closeAll();
    }

    @Test
    public void startUpSeedsWordsAndChecksRegionIpAndAds() throws Exception {
        MainActivity main = AppSteps.startMain();

        // The BIP-39 table is seeded once from the asset through the app's own insert.
        List<WalletLocalMnemonicBean> words = wordsStartingWith(main, "");
        // The empty prefix matches every row, so all 2048 words of the list are present and the
        // first row is "abandon".
        assertEquals(2048, words.size());
        assertEquals("abandon", words.get(0).getName());
        // A two-letter prefix narrows the result to exactly the two words that begin with "zo", in
        // this order.
        assertEquals(List.of("zone", "zoo"), names(wordsStartingWith(main, "zo")));
        // The preference flag recorded once the word table has been seeded.
        assertTrue(Preferences.getBoolean("is_init_room"));

        // Region and IP checks (49, 126, 52) and the ad settings (50, time range), from the core.
        assertFalse(MainActivity.Companion.isChinese());
        assertTrue(MainActivity.Companion.isNotDangerousIp());
        assertTrue(Preferences.getString("client_ip").startsWith("203.0.113."));
        // 3_600_000 ms is one hour of reward time.
        assertEquals(3_600_000L, Preferences.getLong("reward_duration"));
        assertEquals(5, Preferences.getInt("reward_ad_times"));
        // The ad settings live in their own "ad_info" preferences file, apart from the values read
        // through Preferences.
        SharedPreferences ad = main.getSharedPreferences("ad_info", Context.MODE_PRIVATE);
        assertTrue(ad.getBoolean("show", false));
        assertEquals("stand-in-app-open", ad.getString("googleAdUnitId", ""));
    }

    @Test
    public void tabsBackAndWalletSwitch() {
        MainActivity main = AppSteps.startMain();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        // Page 0 is the home tab; the checks below show page 1 is the wallet tab and page 2 is the
        // settings tab.
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.tabSettings).performClick();
        AppSteps.settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabSettings).isSelected());
        assertFalse(main.findViewById(R.id.tabHome).isSelected());
        main.findViewById(R.id.tabHome).performClick();
        AppSteps.settle();
        assertEquals(0, pager.getCurrentItem());

        // A wallet chosen elsewhere: the bus event shows the wallet tab.
        ChannelKt.sendEvent(new SwitchWalletEvent());
        AppSteps.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tabWallet).isSelected());

        // Back closes a page laid over the tabs before anything else.
        main.findViewById(R.id.tabHome).performClick();
        main.findViewById(R.id.llSelectProtocol).performClick();
        AppSteps.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ProtocolSelectFragment"));
        // With the overlay present, back removes only the ProtocolSelectFragment; isFinishing
        // stays false, so the activity itself is not closed.
        main.onBackPressed();
        AppSteps.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ProtocolSelectFragment"));
        assertFalse(main.isFinishing());
    }

    /** A main screen made anew (rotation, restore) works with the pages its pager restored. */
    @Test
    public void recreatedMainScreenKeepsItsRestoredPages() {
        // The first start leaves the start-up state in place before a second MainActivity is built
        // and recreated.
        AppSteps.startMain();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating the activity rebuilds it from saved state, so the pager restores its
        // fragments; homeFragment and walletFragment must then point at those restored, added
        // instances.
        screen.recreate();
        AppSteps.settle();
        assertTrue(screen.get().homeFragment.isAdded());
        assertTrue(screen.get().walletFragment.isAdded());
        // Torn down through its own controller, in lifecycle order.
        screen.pause().stop().destroy();
    }

    @Test
    public void guideEndOffersNewUserGiftThenChecksForUpdate() {
        // Published before the start so the update check at the guide's end sees it. The fourth
        // argument is false here and true in the forced test, where no "Later" button appears.
        NativeCore.publishRelease("Android", 99, "9.9.0", false, "A faster tunnel.");
        MainActivity main = AppSteps.startMain();
        // The first-run guide: four steps, each with "Next".
        for (int step = 1; step <= 4; step++) {
            assertEquals(step + "/4", ((TextView) main.findViewById(R.id.tv_step)).getText().toString());
            main.findViewById(R.id.tv_next).performClick();
            AppSteps.settle();
        }
        assertTrue(Preferences.getBoolean("is_guide"));

        // The guide's end offers the new-user gift (a new device, gift not yet taken).
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("Tachyon Free Trial for You"));
        assertTrue(Screens.dialogText().contains("30 minutes"));
        Screens.clickInDialog(main.getString(R.string.str_get_more));
        AppSteps.settle();
        assertTrue(Preferences.getBoolean("get_new_user_gift"));
        // Time left is the stored end time minus now. A 30-minute grant must leave between 29 and
        // 30 minutes after the settle steps.
        long left = Preferences.getLong("timeStamp") - System.currentTimeMillis();
        assertTrue("30 minutes granted: " + left, left > 29 * 60_000L && left <= 30 * 60_000L);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your free trial has started"));

        // Then the update check (135): a newer release is offered; UPDATE opens the store page.
        String update = Screens.dialogText();
        assertTrue(update, update.contains("V9.9.0") && update.contains("A faster tunnel."));
        assertTrue(update.contains("Later"));
        Screens.clickInDialog("Update");
        // Clicking Update starts an activity whose data is the market URI for this package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndGiftIsOfferedOnce() {
        NativeCore.publishRelease("Android", 99, "9.9.0", true, "Required.");
        MainActivity main = AppSteps.startMain();
        // Called directly, so the guide steps need not be clicked through.
        main.onGuideFinished();
        AppSteps.settle();
        Screens.clickInDialog(main.getString(R.string.str_get_more));
        AppSteps.settle();
        assertTrue(Screens.dialogText().contains("V9.9.0"));
        assertFalse("a forced update has no 'Later'", Screens.dialogText().contains("Later"));
        // A back press on the forced update dialog leaves it showing.
        Screens.dialog().onBackPressed();
        assertNotNull("Back does not close it", Screens.dialog());

        // The gift was taken: the next guide end goes straight to the update check.
        Screens.dialog().dismiss();
        main.onGuideFinished();
        AppSteps.settle();
        assertFalse(Screens.dialogText().contains("Free Trial"));
        assertTrue(Screens.dialogText().contains("V9.9.0"));
    }

    @Test
    public void photoPermissionResult() {
        MainActivity main = AppSteps.startMain();
        // A one-element array lets the lambda count its calls, since a Java lambda can only
        // capture effectively final locals.
        int[] runs = {0};
        main.setPermissionCallback(() -> {
            runs[0]++;
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        String[] photos = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        main.onRequestPermissionsResult(123, photos, new int[] {PackageManager.PERMISSION_GRANTED});
        // A second grant with the same request code must not run the waiting callback again; the
        // count of 1 below proves it.
        main.onRequestPermissionsResult(123, photos, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("the waiting save runs once", 1, runs[0]);

        // A denial shows a dialog whose Settings button opens the app's details page in system
        // settings.
        main.onRequestPermissionsResult(123, photos, new int[] {PackageManager.PERMISSION_DENIED});
        AppSteps.settle();
        assertTrue(Screens.dialogText().contains("To save this QR Code, you must allow the app to access to the photo library."));
        Screens.clickInDialog("Settings");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    private static List<WalletLocalMnemonicBean> wordsStartingWith(Context context, String prefix) throws InterruptedException {
        // runBlocking waits for the first list the search flow emits, so the helper returns one
        // snapshot rather than following later changes.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
            (scope, continuation) -> FlowKt.first(WalletMnemonicDatabase.getInstance(context).walletDao().search(prefix), continuation));
    }

    private static List<String> names(List<WalletLocalMnemonicBean> words) {
        return words.stream().map(WalletLocalMnemonicBean::getName).collect(java.util.stream.Collectors.toList());
    }
}
