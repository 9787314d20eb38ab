/*
 * Robolectric tests for the membership flow, from the Settings tab's premium banner into
 * PlanActivity, then through the subscribe sheet, the wallet pick, the payment page and the
 * wallet's send page, and finally to the order records. The helpers chain: plans opens the
 * activity, plansScreen finds its content fragment, subscribe taps the button and returns the
 * sheet, and orderPage picks the first wallet. orderPage therefore needs a logged-in account and a
 * wallet made with createWallet beforehand. Core effects are read back through RemoteApi fetches
 * and NativeCore calls, and the shared teardown resets app state after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AccountSteps.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.bridge.core.NativeCore;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eco.tachyon.android.AppSteps;
import eco.tachyon.android.MainActivity;
import eco.tachyon.android.R;
import eco.tachyon.android.WebActivity;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

/** Issue 10, the subscription jobs P1-P6: plans, order state, orders, payment, order records. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {

    @After
    public void tearDown() {
        // This resets the same shared LiveData state as the account tests, including the selected
        // wallet that these tests set.
        AccountSteps.tearDown();
    }

    /** The plans screen, opened from the premium banner of the Settings tab. */
    public static PlanActivity plans(MainActivity main) {
        // The banner's button sits inside the include_user layout; AppSteps.follow returns the
        // PlanActivity that the click starts.
        main.findViewById(R.id.include_user).findViewById(R.id.img_open_vip).performClick();
        return AppSteps.follow(main, PlanActivity.class);
    }

    static SubscripMainFragment plansScreen(PlanActivity plans) {
        // The plans screen is the fragment placed directly in the activity's content container.
        return (SubscripMainFragment) plans.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Subscribe on the plans screen; returns the pay sheet it offers (null when none). */
    static SubscripPayDialogFragment subscribe(SubscripMainFragment screen) {
        ((FragmentSubscripMainBinding) screen.binding).subscribeBar.subscribeButton.performClick();
        AppSteps.settle();
        // The sheet is looked up under the empty tag in the child fragment manager, so the result
        // is null whenever no sheet was shown, which the p2 tests rely on.
        return (SubscripPayDialogFragment) screen.getChildFragmentManager().findFragmentByTag("");
    }

    /** Logged in with a wallet, subscribed to the preselected plan and the wallet picked: the payment page. */
    public static PaymentFragment orderPage(PlanActivity plans) {
        // The preselected plan is the year plan, so every order made through here is a year order.
        SubscripPayDialogFragment sheet = subscribe(plansScreen(plans));
        RecyclerView wallets = sheet.requireView().findViewById(R.id.rv_wallet);
        // Laying out the sheet's list gives row 0 a view; tapping the first wallet selects it and
        // puts PaymentFragment on top.
        layout(wallets);
        row(wallets, 0).performClick();
        AppSteps.settle();
        return (PaymentFragment) top(plans);
    }

    @Test
    public void p1_thePlansAreListedWithTheirPricesAndLinks() {
        PlanActivity plans = plans(settingsTab());
        SubscripMainFragment screen = plansScreen(plans);
        FragmentSubscripMainBinding binding = (FragmentSubscripMainBinding) screen.binding;
        RecyclerView list = binding.planList;
        layout(list);
        // Two plans are listed, the month row showing its price and the older price.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1 Month", rowText(list, 0, R.id.tv_title));
        assertEquals("IPX 100", rowText(list, 0, R.id.tv_vip_price));
        assertEquals("IPX 120", rowText(list, 0, R.id.tv_vip_old_price));
        assertEquals("1 Year", rowText(list, 1, R.id.tv_title));
        assertEquals(4, binding.privilegeList.getAdapter().getItemCount());
        // The recommended plan (the year) is chosen first; a tap chooses the other.
        assertEquals("7 days free", binding.freeDayText.getText().toString());
        // The year plan, preselected, shows seven free days; tapping the month row switches that
        // to three days and the price text to the month price, which ends in a space.
        row(list, 0).performClick();
        AppSteps.settle();
        assertEquals("3 days free", binding.freeDayText.getText().toString());
        assertEquals("IPX 100 ", binding.priceText.getText().toString());

        // The terms link opens WebActivity with a non-empty intentTargetUrl extra.
        link(binding.policyText, "Terms of Service").onClick(binding.policyText);
        Intent web = shadowOf(plans).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertFalse(web.getExtras().getString("intentTargetUrl").isEmpty());
    }

    @Test
    public void p2_subscribingChecksTheAccountFirst() {
        PlanActivity plans = plans(settingsTab());
        // Signed out, subscribing shows no sheet and only asks for a login.
        assertEquals(null, subscribe(plansScreen(plans)));
        assertEquals("Please log in first.", toast());
    }

    @Test
    public void p2_aDeviceLoggedOutElsewhereIsForcedToLogInWhenSubscribing() {
        // Same removal request as in the account tests: this device is removed after it has logged
        // in.
        MainActivity main = loggedIn("paul001", "secret123");
        // Another device of the account removes this one (55).
        String me = CommonUtils.buildDeviceInfo().deviceId;
        app.bridge.NativeBridge packet = new app.bridge.NativeBridge();
        RemoteApi.writeDeviceInfo(packet, CommonUtils.buildDeviceInfo());
        packet.writeString(me);
        app.bridge.BridgeDispatcher.r(55, packet);
        packet.finish();

        PlanActivity plans = plans(main);
        // The plans screen still opens, but subscribing finds this device removed, so no sheet
        // shows; the logout dialog appears and the user id is cleared.
        assertEquals(null, subscribe(plansScreen(plans)));
        assertTrue(dialogText().contains("This device has been logged out. Please login again."));
        assertEquals("", Preferences.getString("user_id"));
    }

    @Test
    public void p3_aPlaceOrderIsMadeAndShownUnpaid() {
        MainActivity main = loggedIn("quin001", "secret123");
        createWallet("wallet123");
        PlanActivity plans = plans(main);
        PaymentFragment payment = orderPage(plans);
        FragmentPaymentBinding page = (FragmentPaymentBinding) payment.binding;
        // The order page shows the year plan at 1000 and "Unpaid", its id matches the core's last
        // order, and the order history's first item carries the same state in its source field.
        assertEquals("1 Year", page.orderType.getText().toString());
        assertEquals("IPX 1000", page.price.getText().toString());
        assertEquals("Unpaid", page.orderState.getText().toString());
        assertEquals(NativeCore.lastOrderId(), payment.getOrderId());
        assertEquals("Unpaid", RemoteApi.fetchOrderHistory(CommonUtils.buildDeviceInfo()).items[0].source);
    }

    @Test
    public void p4_p5_payingSendsThePriceFromTheChosenWalletAndTheOrderAwaitsConfirmation() throws Exception {
        MainActivity main = loggedIn("rita001", "secret123");
        createWallet("wallet123");
        // The first product's address is the wallet picked on the order page, as checked below;
        // 1500 of one asset and 5 of the other are deposited to it, and the category field reports
        // the balance, as "1,500".
        String address = RemoteApi.fetchProductList().items[0].address;
        NativeCore.deposit(address, "BTIpx", 1500);
        NativeCore.deposit(address, "BTVsys", 5);
        PlanActivity plans = plans(main);
        PaymentFragment payment = orderPage(plans);
        assertEquals(address, WalletState.selected.getValue().address);
        FragmentPaymentBinding page = (FragmentPaymentBinding) payment.binding;
        page.payOrder.subscribeButton.performClick();
        AppSteps.settle();

        TransactionSendFragment send = (TransactionSendFragment) top(plans);
        EditText password = send.requireView().findViewById(R.id.etInputPassword);
        // A wrong wallet password shows the inline error and leaves the balance at 1,500.
        password.setText("wallet999");
        send.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertEquals("Incorrect password.", ((TextView) send.requireView().findViewById(R.id.tv_password_error)).getText().toString());
        assertEquals("1,500", RemoteApi.fetchProductList().items[0].category);

        // The right password closes the send page and takes the 1000 price off the balance, 1500 −
        // 1000 = 500; the flipper then shows its second child with the awaiting-confirmation text.
        password.setText("wallet123");
        send.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertTrue("the send page closes", top(plans) instanceof PaymentFragment);
        assertEquals("500", RemoteApi.fetchProductList().items[0].category);
        assertEquals(1, page.flipper.getDisplayedChild());
        assertEquals("Payment sent. It awaits confirmation.", ((TextView) page.flipper.getCurrentView().findViewById(R.id.tv_order_state)).getText().toString());
        // get() waits on the WorkManager future, which is why the test declares throws Exception;
        // a non-empty list means refresh work tagged refresh_sub was queued.
        List<WorkInfo> work = WorkManager.getInstance(plans).getWorkInfosByTag("refresh_sub").get();
        assertFalse(work.isEmpty());
        RemoteApi.OrderHistory history = RemoteApi.fetchOrderHistory(CommonUtils.buildDeviceInfo());
        // The core holds the order as "UnConfirmed", and the account is not yet active.
        assertEquals("UnConfirmed", history.items[0].source);
        assertFalse("an unpaid order gives no premium", history.user.active);
    }

    @Test
    public void p6_orderRecordsOpenTheirDetailAndAPaidOrderGivesPremium() {
        MainActivity main = loggedIn("tina001", "secret123");
        createWallet("wallet123");
        PlanActivity plans = plans(main);
        String id = orderPage(plans).getOrderId();
        // The order is marked paid directly in the core rather than through the send page.
        assertTrue(NativeCore.payOrder(id));

        // The records list, opened on the main activity, has one row for the paid year order.
        OrderFragment records = open(main, new OrderFragment());
        RecyclerView list = ((FragmentSettingPremiumRecordsListBinding) records.binding).recordList;
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 Year", rowText(list, 0, R.id.tv_title));
        assertEquals("Paid", rowText(list, 0, R.id.tv_order_state));
        row(list, 0).performClick();
        AppSteps.settle();
        OrderDetailFragment detail = (OrderDetailFragment) top(main);
        FragmentSettingPremiumRecordsDetailsBinding page = (FragmentSettingPremiumRecordsDetailsBinding) detail.binding;
        assertEquals("1 Year plan By IPX", page.orderType.getText().toString());
        RecyclerView lines = page.detailList;
        layout(lines);
        // In the detail list, row 5 holds the order number and row 2 the seven free days of the
        // year plan.
        assertEquals("Order No", rowText(lines, 5, R.id.tv_key));
        assertEquals(id, rowText(lines, 5, R.id.tv_value));
        assertEquals("7 Days", rowText(lines, 2, R.id.tv_value));

        // Premium shows once the account is fetched again: a pull on the Settings tab.
        View settings = null;
        // The loop keeps the view of the last SettingsFragment found; pulling its refresh layout
        // fetches the account again, so the tips line turns to "Premium On".
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            settings = f instanceof SettingsFragment ? f.requireView() : settings;
        }
        ((PmLikedSwipeRefreshLayout) settings.findViewById(R.id.swipe_refresh)).setRefreshState(true);
        AppSteps.settle();
        assertEquals("Premium On", ((TextView) main.findViewById(ViewIds.tv_Login_tips)).getText().toString());
        FragmentSettingMeBinding me = (FragmentSettingMeBinding) open(main, new UserInfoFragment()).binding;
        // The end time now reads as a date of four, two and two digits instead of "Free Account".
        assertTrue(me.tvEndTime.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
