/*
 * Exercises the settings tab under Robolectric: each test starts the main screen, switches to the
 * settings tab, clicks its rows and checks the fragment pushed over the main content, the intent
 * started, a toast or a dialog. Package-visible static helpers find the settings page by type
 * among the activity's fragments and the page on top by the tag MainActivity. signUp walks the
 * login flow from the account block, then pops the whole back stack so later steps see the tab
 * again.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;
import unnamed.AboutUsFragment;
import unnamed.FragmentLoginCreateAccountBinding;
import unnamed.LoginCreateAccountFragment;
import unnamed.LoginFragment;
import unnamed.LoginFragmentBinding;
import unnamed.LoginInformationFragment;
import unnamed.PasswordFragment;
import unnamed.Preferences;
import unnamed.PlanActivity;
import unnamed.SettingsFragment;
import unnamed.SignOutFragment;
import unnamed.UserInfoFragment;

/** Jobs T1-T7: the settings tab and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void close() {
        AppSteps.closeAll();
    }

    /** Starts the app and opens the settings tab as a user does. */
    static MainActivity openSettings() {
        MainActivity main = AppSteps.startMain();
        main.findViewById(R.id.tabSettings).performClick();
        AppSteps.settle();
        return main;
    }

    /** The page over the main screen's content (the rows open theirs with switchToScreen). */
    static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        // Pages opened from rows share the tag MainActivity, so the fragment under it is the one
        // on top; on a type mismatch the message names what was found.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        assertTrue("expected " + type.getSimpleName() + ", got " + f, type.isInstance(f));
        return type.cast(f);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The settings tab's page. */
    static View page(MainActivity main) {
        // The settings page is found by type among all of the activity's fragments rather than by
        // tag.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no settings page");
    }

    private static String text(MainActivity main, int id) {
        return text(page(main), id);
    }

    /** Signs up from the settings' account block (Log In → Sign Up) and comes back to the tab. */
    static void signUp(MainActivity main, String account, String password) {
        page(main).findViewById(R.id.ll_login_info).performClick();
        AppSteps.settle();
        ((LoginFragmentBinding) top(main, LoginFragment.class).binding).includeTopBar.tvBarRight.performClick();
        AppSteps.settle();
        FragmentLoginCreateAccountBinding form = (FragmentLoginCreateAccountBinding) top(main, LoginCreateAccountFragment.class).binding;
        form.accountEditText.setText(account);
        form.passwordEditText.setText(password);
        // The terms box is ticked, and the looper run, before the sign-up button is pressed.
        form.getRoot().findViewById(R.id.cb_terms).performClick();
        AppSteps.settle();
        form.loginButton.performClick();
        AppSteps.settle();
        // Pops entries one at a time until none remain, so the settings tab is on top whatever
        // depth the flow reached.
        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** A pull down on the settings page, as a finger does. */
    private static void pull(View layout) {
        // Down at y 10, moves to 100 and 1500, up at 1500: a 1490-pixel drag over 200 ms, all
        // sharing downTime t so the layout reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    @Test
    public void pullFetchesTheUserAndTheNextStartShowsItFromCache() {
        MainActivity main = openSettings();
        assertEquals("Log In", text(main, R.id.tv_account));
        signUp(main, "alice2024", "secretpass1");
        PmLikedSwipeRefreshLayout swipe = page(main).findViewById(R.id.swipe_refresh);
        pull(swipe);
        AppSteps.settle();
        assertEquals("alice2024", text(main, R.id.tv_account));
        // Refreshing must be off again once the fetch has settled.
        assertFalse(swipe.getRefreshing());

        // A new start (nothing in memory): the account shows at once, from the cached user.
        AppSteps.closeAll();
        // After closeAll, clearing the in-memory user leaves only the cached copy to fill the
        // account on the next start.
        Preferences.userInfo.setValue(null);
        MainActivity again = openSettings();
        assertEquals("alice2024", text(again, R.id.tv_account));
        assertEquals("Go Premium", text(again, R.id.tv_Login_tips));
        page(again).findViewById(R.id.ll_login_info).performClick();
        AppSteps.settle();
        // With a user known, the account block must open the user info page, not login.
        top(again, UserInfoFragment.class);
    }

    @Test
    public void aboutUsShowsVersionAndTellsTheLatest() {
        MainActivity main = openSettings();
        // The update label stays hidden when the installed version is the latest.
        assertEquals(View.GONE, page(main).findViewById(R.id.tv_update_version).getVisibility());
        page(main).findViewById(R.id.ll_about_us).performClick();
        AppSteps.settle();
        View page = top(main, AboutUsFragment.class).requireView();
        assertEquals("V1.0.0", text(page, R.id.tv_version));
        assertTrue(text(page, R.id.tv_version_details).startsWith("Device ID: "));
        page.findViewById(R.id.ll_version).performClick();
        assertEquals("Already the latest version", ShadowToast.getTextOfLatestToast());
        // Null: with nothing newer, the version row only toasts and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void olderAppSeesTheNewVersionDotAndAboutOpensTheMarket() {
        Context app = RuntimeEnvironment.getApplication();
        // versionCode 0 makes the installed app older than the latest version, so the update label
        // and the red dot appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = openSettings();
        TextView version = page(main).findViewById(R.id.tv_update_version);
        assertEquals(View.VISIBLE, version.getVisibility());
        assertEquals("1.0.0", version.getText().toString());
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // drawable.
        assertNotNull("the red dot", version.getCompoundDrawables()[2]);

        page(main).findViewById(R.id.ll_about_us).performClick();
        AppSteps.settle();
        top(main, AboutUsFragment.class).requireView().findViewById(R.id.ll_version).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    @Test
    public void shareIconsOpenTheProjectPages() {
        MainActivity main = openSettings();
        // Parallel arrays: icon i must open pages[i] with ACTION_VIEW.
        int[] icons = {R.id.iv_share_telegram, R.id.iv_share_twitter, R.id.iv_share_medium};
        String[] pages = {"https://t.me/examplechannel", "https://twitter.com/example", "https://medium.com/@example"};
        for (int i = 0; i < icons.length; i++) {
            page(main).findViewById(icons[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(pages[i], opened.getDataString());
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = openSettings();
        page(main).findViewById(R.id.ll_policy_licenses).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        // The web screen takes its title and address from these two extras.
        assertEquals("Policy & Licenses", policy.getStringExtra("intentTitle"));
        assertEquals("https://www.example.com/privacy", policy.getStringExtra("intentTargetUrl"));

        page(main).findViewById(R.id.img_open_vip).performClick();
        assertEquals(PlanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        page(main).findViewById(R.id.img_head).performClick();
        AppSteps.settle();
        top(main, LoginInformationFragment.class);
    }

    @Test
    public void walletRowOpensTheWalletTabAndWithAWalletItsMenu() {
        MainActivity main = openSettings();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        page(main).findViewById(R.id.ll_wallet).performClick();
        AppSteps.settle();
        // Without a wallet the row only moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Passes when the latest dialog is not an AlertDialog or is not showing.
        assertFalse("no wallet, no menu", ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        WalletSteps.createWallet();
        // Entry 0 starts an activity instead of pushing a page, so its slot is null; entries 1 and
        // 2 push the password and sign-out pages.
        List<Class<? extends Fragment>> opens = Arrays.asList(null, PasswordFragment.class, SignOutFragment.class);
        for (int item = 0; item < opens.size(); item++) {
            page(main).findViewById(R.id.ll_wallet).performClick();
            AppSteps.settle();
            assertEquals(1, pager.getCurrentItem());
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Change password", menu.getListView().getAdapter().getItem(1));
            // Position and id are both item, so the menu entry at that index is picked.
            menu.getListView().performItemClick(null, item, item);
            AppSteps.settle();
            if (item == 0) {
                assertEquals(WalletSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else {
                top(main, opens.get(item));
                // Popping returns to the settings tab, so the next round can click the wallet row
                // again.
                main.getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
