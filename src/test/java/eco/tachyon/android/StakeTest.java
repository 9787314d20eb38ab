/*
 * Robolectric tests of the IPX staking flows: staking, the stake form's checks, unstaking an ended
 * stake, boost and unboost, claiming rewards and the stake log. Each test funds the first wallet
 * address through NativeCore.deposit and reaches the stake screens through the IPX asset screen's
 * Stake button. Most submissions go through the shared confirm list and password dialog.
 * NativeCore.advanceTime moves the core's clock so that stakes end or earn rewards. Balances are
 * read back from the address record, where the tests expect category to hold the IPX amount and
 * currency the VSYS amount.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.core.NativeCore;
import eco.tachyon.android.widgets.TyLineChartView;
import unnamed.RemoteApi;

/** Staking jobs (issue 14), begun behind the wallet licence check on an address's IPX screen. */
@RunWith(RobolectricTestRunner.class)
public class StakeTest {
    /**
     * Milliseconds in a day. The L suffix keeps the product long, since 30 × DAY = 2,592,000,000
     * would overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A wallet whose first address holds 1000 IPX and the given VSYS; the main screen started. */
    private static RemoteApi.WalletAddress funded(double vsys) {
        WalletSteps.createWallet();
        AppSteps.startMain();
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        NativeCore.deposit(first.address, "BTIpx", 1000);
        if (vsys > 0) {
            NativeCore.deposit(first.address, "BTVsys", vsys);
        }
        return WalletSteps.firstAddress();
    }

    /** K1: the IPX screen's Stake button opens the screen it routes to. */
    private static <T extends Activity> T stakeButton(Class<T> expected) {
        TransactionActivity asset = WalletSteps.openAsset(WalletSteps.firstAddress(), "BTIpx");
        asset.findViewById(R.id.btn_stake).performClick();
        AppSteps.settle();
        return AppSteps.follow(asset, expected);
    }

    /**
     * Asserts the label is present first, so a missing label fails with the label as its message
     * instead of a null pointer.
     */
    private static void tapText(View root, String label) {
        View view = WalletSteps.viewWithText(root, label);
        assertNotNull(label, view);
        view.performClick();
        AppSteps.settle();
    }

    /** The confirm list on the screen: its rows are checked by the caller; Confirm, then the wallet password. */
    private static ViewGroup confirm(Activity screen, String password) {
        // The confirm list is a fragment tagged with the screen's simple class name, for example
        // "StakeIpxActivity", so one helper serves the stake, boost and unstake screens alike.
        Fragment list = ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
            .findFragmentByTag(screen.getClass().getSimpleName());
        View view = list.requireView();
        // The rows are taken before Confirm is pressed and returned, so the caller can check them
        // after the password step.
        ViewGroup rows = view.findViewById(R.id.container);
        view.findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        // A wrong password leaves the dialog on screen for a retry, which stakeIpx relies on.
        WalletSteps.enterPassword(password);
        return rows;
    }

    /** Fills the stake form and submits it through the confirm list and the password. */
    private static void stake(StakeIpxActivity form, String amount, String period) {
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        AppSteps.settle();
        // The period is chosen by tapping its visible label inside the period container.
        tapText(form.findViewById(R.id.fl_period), period);
        form.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        confirm(form, WalletSteps.PASSWORD);
    }

    /** K1, K2: no stake opens the stake form; staking 100 IPX for 30 days locks them, and the button then opens the stake info. */
    @Test
    public void stakeIpx() {
        // 5 VSYS covers the fee. After staking, the test expects 4.4 VSYS, so the stake costs 0.6
        // VSYS.
        funded(5);
        StakeIpxActivity form = stakeButton(StakeIpxActivity.class);
        assertEquals("Available: 1,000", text(form, R.id.tv_available));
        ((EditText) form.findViewById(R.id.et_amount)).setText("100");
        AppSteps.settle();
        tapText(form.findViewById(R.id.fl_period), "30 days");
        assertTrue(text(form, R.id.tv_reward_value).endsWith(" IPX"));
        assertEquals("100 + 1000 IPX", text(form, R.id.tv_chart_value_0));
        // Once an amount and a period are set, the chart is expected to carry two series.
        assertEquals(2, ((TyLineChartView) form.findViewById(R.id.ty_line_chart)).lineSeries.size());
        form.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        // A wrong password comes first. The confirm rows are still checked, with the fourth row
        // (index 3) holding the period, and the error shows in the latest dialog, which stays open
        // for the retry.
        ViewGroup rows = confirm(form, "wrong-pass1");
        assertEquals("30 days", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_confirm_value)).getText().toString());
        assertNotNull(WalletSteps.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Incorrect password."));
        WalletSteps.enterPassword(WalletSteps.PASSWORD);
        assertNotNull(WalletSteps.viewWithText(form.getWindow().getDecorView(), "Applied to stake 100.0 IPX successfully"));
        // 1000 − 100 staked leaves 900 IPX, and 5 − 0.6 fee leaves 4.4 VSYS.
        assertEquals("900", WalletSteps.firstAddress().category);
        assertEquals("4.4", WalletSteps.firstAddress().currency);

        // With a stake in place, the same button now routes to the stake info screen.
        StakeInfoActivity info = stakeButton(StakeInfoActivity.class);
        assertNotNull(WalletSteps.viewWithText(info.getWindow().getDecorView(), "100 IPX"));
    }

    /** K2 checks: an empty amount, more than the balance, and too little VSYS for the fee. */
    @Test
    public void stakeFormChecks() {
        // 0.5 VSYS is below the 0.6 VSYS fee, so a valid IPX amount exposes the VSYS error.
        funded(0.5);
        StakeIpxActivity form = stakeButton(StakeIpxActivity.class);
        form.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        assertEquals("Please input the amount.", text(form, R.id.tv_amount_error));
        ((EditText) form.findViewById(R.id.et_amount)).setText("1000.5");
        // 1000.5 exceeds the 1000 IPX balance. The error is checked right after the text changes,
        // with no settle or submit in between.
        assertEquals("Insufficient IPX balance.", text(form, R.id.tv_amount_error));
        // Max fills the whole 1000 IPX balance. That clears the IPX error and brings up the VSYS
        // one.
        form.findViewById(R.id.tv_amount_max).performClick();
        AppSteps.settle();
        assertEquals("1000", text(form, R.id.et_amount));
        assertEquals("Insufficient VSYS balance. We need 0.6 VSYS for this request.", text(form, R.id.tv_amount_error));
    }

    /** K3, K5 unstake: an ended stake's IPX is noticed before staking again; Unstake returns it. */
    @Test
    public void endedStakeIsNoticedAndUnstaked() {
        funded(5);
        stake(stakeButton(StakeIpxActivity.class), "100", "7 days");
        // The stake ran 7 days, so after 8 days it has ended.
        NativeCore.advanceTime(8 * DAY);
        StakeIpxActivity form = stakeButton(StakeIpxActivity.class);
        ((EditText) form.findViewById(R.id.et_amount)).setText("50");
        AppSteps.settle();
        // Typing an amount already warns that ended stake IPX is waiting to be unstaked.
        assertTrue(text(form, R.id.tv_amount_error).contains("click here to unstake"));
        form.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        assertEquals("Notice", WalletSteps.dialogTitle());
        // The Notice dialog's negative button leads to the unstake screen instead of going on with
        // the stake.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_btn).performClick();
        AppSteps.settle();
        StakeOptActivity unstake = AppSteps.follow(form, StakeOptActivity.class);
        // Only the 100 IPX of the ended stake is available to unstake.
        assertEquals("Available: 100", text(unstake, R.id.tv_available));

        ((EditText) unstake.findViewById(R.id.et_amount)).setText("100");
        unstake.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        confirm(unstake, WalletSteps.PASSWORD);
        assertNotNull(WalletSteps.viewWithText(unstake.getWindow().getDecorView(), "Applied to Unstake 100.0 IPX successfully"));
        // Unstaking returns the 100 to the 900 left, giving 1,000, shown with a grouping comma.
        assertEquals("1,000", WalletSteps.firstAddress().category);
    }

    /** K7, K4, K5 unboost: stake info, a boost by the optimal amount, and its unboost once ended. */
    @Test
    public void boostAndUnboost() {
        funded(5);
        // Staking 10 of the 1000 IPX for 365 days leaves 990 IPX free for the boost.
        stake(stakeButton(StakeIpxActivity.class), "10", "365 days");
        StakeInfoActivity info = stakeButton(StakeInfoActivity.class);
        View page = info.getWindow().getDecorView();
        assertNotNull(WalletSteps.viewWithText(page, "Total IPX"));
        assertNotNull(WalletSteps.viewWithText(page, "10 IPX"));
        tapText(page, "Boost");
        BoostIpxActivity boost = AppSteps.follow(info, BoostIpxActivity.class);
        tapText(boost.findViewById(R.id.fl_period), "7 days");
        // Max is expected to fill the optimal boost amount, which must be positive. The value is
        // kept to unboost the same amount later.
        boost.findViewById(R.id.tv_amount_max).performClick();
        AppSteps.settle();
        String amount = text(boost, R.id.et_amount);
        assertTrue(Double.parseDouble(amount) > 0);
        boost.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        confirm(boost, WalletSteps.PASSWORD);
        assertNotNull(WalletSteps.viewWithText(boost.getWindow().getDecorView(), "Submitted"));
        // The boost amount leaves the 990 free IPX. The balance is compared as a number, with
        // commas removed, within 1e-6.
        assertEquals(990 - Double.parseDouble(amount), Double.parseDouble(WalletSteps.firstAddress().category.replace(",", "")), 1e-6);

        // After 8 days the 7-day boost has ended, so Unboost can return the amount, bringing the
        // balance back to 990.
        NativeCore.advanceTime(8 * DAY);
        info = stakeButton(StakeInfoActivity.class);
        tapText(info.getWindow().getDecorView(), "Unboost");
        StakeOptActivity unboost = AppSteps.follow(info, StakeOptActivity.class);
        ((EditText) unboost.findViewById(R.id.et_amount)).setText(amount);
        unboost.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        confirm(unboost, WalletSteps.PASSWORD);
        assertEquals("990", WalletSteps.firstAddress().category);
    }

    /** K5 claim: under the fee the claim is refused; the rewards claimed reach the balance less the 2 IPX fee. */
    @Test
    public void claimRewards() {
        funded(5);
        // All 1000 IPX are staked, leaving a free balance of 0, and 30 days then pass so rewards
        // accrue.
        stake(stakeButton(StakeIpxActivity.class), "1000", "365 days");
        NativeCore.advanceTime(30 * DAY);
        StakeInfoActivity info = stakeButton(StakeInfoActivity.class);
        tapText(info.getWindow().getDecorView(), "Claim");
        StakeOptActivity claim = AppSteps.follow(info, StakeOptActivity.class);
        ((EditText) claim.findViewById(R.id.et_amount)).setText("2");
        // Claims under 500 IPX carry a 2 IPX fee, so claiming 2 is refused with this message.
        assertEquals("Since IPX you claimed is less than 500 IPX, we need 2 IPX as a transaction fee.", text(claim, R.id.tv_amount_error));
        ((EditText) claim.findViewById(R.id.et_amount)).setText("10");
        claim.findViewById(R.id.btn_submit).performClick();
        AppSteps.settle();
        // Here the test presses the confirm list's own button, labelled Claim, and enters no
        // password, unlike the confirm helper.
        Fragment list = claim.getSupportFragmentManager().findFragmentByTag("StakeOptActivity");
        assertEquals("Claim", ((TextView) list.requireView().findViewById(R.id.btn_confirm)).getText().toString());
        list.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertNotNull(WalletSteps.viewWithText(claim.getWindow().getDecorView(), "Applied to Claim 10.0 IPX successfully"));
        // 10 claimed less the 2 IPX fee, added to a free balance of 0, gives 8.
        assertEquals("8", WalletSteps.firstAddress().category);
    }

    /** K6: the log lists the stake, on All and on its own tab. */
    @Test
    public void stakeLog() {
        funded(5);
        stake(stakeButton(StakeIpxActivity.class), "100", "30 days");
        StakeInfoActivity info = stakeButton(StakeInfoActivity.class);
        tapText(info.getWindow().getDecorView(), "Log");
        StakeLogActivity log = AppSteps.follow(info, StakeLogActivity.class);
        View page = log.getWindow().getDecorView();
        assertNotNull(WalletSteps.viewWithText(page, "Staking"));
        // The log shows the staked amount in decimal form, 100.0.
        assertNotNull(WalletSteps.viewWithText(page, "Amount: 100.0 IPX"));
    }
}
