/*
 * Robolectric tests of the asset screen and its send and receive flows: the transaction list with
 * paging and Sent/Received filters, a transaction's detail, the send form's checks, sending with
 * the password, a send refused above the balance, and receive. Wallets and balances are set up
 * through WalletSteps and NativeCore.deposit, and each deposit also produces a record that the
 * list shows. Screens opened from buttons are reached with AppSteps.follow. Balances are read back
 * from the address records, where the tests expect category to hold IPX and currency VSYS.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bridge.core.NativeCore;
import unnamed.RemoteApi;
import unnamed.TransactionReceiveFragment;
import unnamed.TransactionSendFragment;
import unnamed.WalletFragment;

/** Asset screen jobs (issue 13), begun behind the wallet licence check with the extras the screens read. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the position and settles before asking for its view holder, since the holder
     * lookup only finds rows that are laid out. Position 0 holds the header with the Sent and
     * Received filters, so records start at position 1.
     */
    private static View row(TransactionActivity asset, int position) {
        RecyclerView list = asset.findViewById(R.id.recycler);
        list.scrollToPosition(position);
        AppSteps.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the first item of the primary clip. The tests call it only after something was copied.
     */
    private static String clipboard(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip.getItemAt(0).getText().toString();
    }

    /** A wallet with a funded first address. */
    private static RemoteApi.WalletAddress fundedWallet() {
        WalletSteps.createWallet();
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        NativeCore.deposit(first.address, "BTIpx", 100);
        NativeCore.deposit(first.address, "BTVsys", 10);
        return WalletSteps.firstAddress();
    }

    /** X1: the list with its filters, empty state, paging and footer, copy address, and the buttons out. */
    @Test
    public void transactionList() {
        WalletSteps.createWallet();
        AppSteps.startMain();
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        // Twelve deposits of 1 to 12 IPX give a total of 1 + … + 12 = 78.
        for (int i = 1; i <= 12; i++) {
            NativeCore.deposit(first.address, "BTIpx", i);
        }
        TransactionActivity asset = WalletSteps.openAsset(WalletSteps.firstAddress(), "BTIpx");
        assertEquals("78", text(asset.getWindow().getDecorView(), R.id.tv_amount));
        // The first page holds 10 of the 12 records, and row 1 is expected to show the last
        // deposit, +12.
        assertEquals(10, asset.adapter.records.size());
        assertEquals("+12 IPX", text(row(asset, 1), R.id.tv_amount));

        RecyclerView list = asset.findViewById(R.id.recycler);
        list.scrollToPosition(10);
        AppSteps.settle();
        // Scrolling past the end loads the next page, giving all 12 records. The footer is then
        // expected to be in state 2.
        list.scrollBy(0, 2000);
        AppSteps.settle();
        assertEquals(12, asset.adapter.records.size());
        assertEquals(2, asset.adapter.footerState);

        // Every record is a deposit, so the Sent filter shows none and the empty state appears.
        // Received brings back a first page of 10.
        row(asset, 0).findViewById(R.id.tv_sent).performClick();
        AppSteps.settle();
        assertEquals(0, asset.adapter.records.size());
        assertEquals(View.VISIBLE, asset.findViewById(R.id.gp_record_empty).getVisibility());
        row(asset, 0).findViewById(R.id.tv_received).performClick();
        AppSteps.settle();
        assertEquals(10, asset.adapter.records.size());
        assertEquals(View.GONE, asset.findViewById(R.id.gp_record_empty).getVisibility());

        asset.findViewById(R.id.iv_address_copy).performClick();
        assertEquals(first.address, clipboard(asset));
        asset.findViewById(R.id.tv_detail).performClick();
        AppSteps.follow(asset, WalletAddressActivity.class);
        asset.findViewById(R.id.btn_send).performClick();
        AppSteps.follow(asset, TransactionSendActivity.class);
    }

    /** X2: a row opens the transaction's detail, whose rows copy and whose record link opens the explorer. */
    @Test
    public void transactionDetail() {
        RemoteApi.WalletAddress first = fundedWallet();
        AppSteps.startMain();
        TransactionActivity asset = WalletSteps.openAsset(first, "BTIpx");
        // Row 1 is the single 100 IPX deposit.
        row(asset, 1).performClick();
        TransactionDetailActivity detail = AppSteps.follow(asset, TransactionDetailActivity.class);
        ViewGroup infos = detail.findViewById(R.id.ll_infos);
        // Seven info rows: the id with a copy icon at 0, my address at 1, From at 2, the amount at
        // 3, and the explorer link at 6.
        assertEquals(7, infos.getChildCount());
        assertEquals("My Address:", text(infos.getChildAt(1), R.id.tv_key));
        assertEquals(first.address, text(infos.getChildAt(1), R.id.tv_value));
        assertEquals("From:", text(infos.getChildAt(2), R.id.tv_key));
        assertEquals("+100 IPX", text(infos.getChildAt(3), R.id.tv_value));
        infos.getChildAt(0).findViewById(R.id.iv_copy).performClick();
        String id = text(infos.getChildAt(0), R.id.tv_value);
        assertEquals(id, clipboard(detail));

        // The link is a clickable span inside the value text, so the test calls the span's onClick
        // directly. The view intent's data must end with the transaction id.
        TextView link = infos.getChildAt(6).findViewById(R.id.tv_value);
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) link.getText()).getSpans(0, link.length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(link);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith(id));
    }

    private static TransactionSendActivity sendForm(TransactionActivity asset) {
        asset.findViewById(R.id.btn_send).performClick();
        return AppSteps.follow(asset, TransactionSendActivity.class);
    }

    /** X3: the send form: balance, max, amount check, paste and the confirm that asks the password. */
    @Test
    public void sendForm() {
        RemoteApi.WalletAddress first = fundedWallet();
        AppSteps.startMain();
        TransactionSendActivity send = sendForm(WalletSteps.openAsset(first, "BTIpx"));
        // The form shows a 100 IPX balance and a 0.3 VSYS fee. A deposit of 5 while the form is
        // open is expected to refresh the balance to 105.
        assertEquals("Balance:100", text(send.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals("Transaction Fee: 0.3 VSYS", text(send.getWindow().getDecorView(), R.id.tv_fee));
        NativeCore.deposit(first.address, "BTIpx", 5);
        AppSteps.settle();
        assertEquals("Balance:105", text(send.getWindow().getDecorView(), R.id.tv_balance));

        // Max fills the whole balance, 105 here.
        send.findViewById(R.id.tv_amount_max).performClick();
        assertEquals("105", text(send.getWindow().getDecorView(), R.id.et_amount));
        assertTrue(send.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) send.findViewById(R.id.et_amount)).setText("1.2.3");
        assertTrue(!send.findViewById(R.id.btn_confirm).isEnabled());

        ((ClipboardManager) send.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", " " + first.address + " "));
        send.findViewById(R.id.tv_address_paste).performClick();
        assertEquals(first.address, text(send.getWindow().getDecorView(), R.id.et_address));
        ((EditText) send.findViewById(R.id.et_amount)).setText("5");
        send.findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        // The password page is a fragment tagged with the screen's simple class name.
        Fragment page = send.getSupportFragmentManager().findFragmentByTag("TransactionSendActivity");
        assertTrue(page instanceof TransactionSendFragment);
    }

    /** Fills the send form and its password page; returns the page. */
    private static TransactionSendFragment send(TransactionSendActivity send, String to, String amount, String password) {
        ((EditText) send.findViewById(R.id.et_address)).setText(to);
        ((EditText) send.findViewById(R.id.et_amount)).setText(amount);
        // Confirm opens the password page, then the password is typed and that page's own confirm
        // is pressed.
        send.findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        TransactionSendFragment page = (TransactionSendFragment) send.getSupportFragmentManager().findFragmentByTag("TransactionSendActivity");
        ((EditText) page.requireView().findViewById(R.id.etInputPassword)).setText(password);
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        return page;
    }

    /**
     * X4: a wrong password shows its error; the right one sends: the result page, the amount and
     * fee leave the sender, the record shows on both sides and the lists refresh.
     */
    @Test
    public void sendWithThePassword() {
        fundedWallet();
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        // Adds a second address to send to. Both records are read by position after it's added.
        WalletSteps.addAddress(wallet);
        RemoteApi.WalletAddress first = WalletSteps.address(0);
        RemoteApi.WalletAddress second = WalletSteps.address(1);
        TransactionActivity asset = WalletSteps.openAsset(first, "BTIpx");
        TransactionSendActivity form = sendForm(asset);

        TransactionSendFragment page = send(form, second.address, "5", "wrong-pass1");
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.tv_password_error).getVisibility());
        assertEquals("Incorrect password.", text(page.requireView(), R.id.tv_password_error));

        ((EditText) page.requireView().findViewById(R.id.etInputPassword)).setText(WalletSteps.PASSWORD);
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertEquals("Send 5 IPX to", text(page.requireView(), R.id.tv_amount));
        assertEquals(second.address, text(page.requireView(), R.id.tv_address));
        assertTrue(text(page.requireView(), R.id.tv_link_value).startsWith("https://"));
        // The sender keeps 100 − 5 = 95 IPX and 10 − 0.3 = 9.7 VSYS. The receiver gets exactly 5
        // IPX, with no fee taken from it.
        assertEquals("95", WalletSteps.address(0).category);
        assertEquals("9.7", WalletSteps.address(0).currency);
        assertEquals("5", WalletSteps.address(1).category);

        // The wallet tab's first row must already show 95, so the lists refresh without being
        // reopened.
        assertEquals("95", ((TextView) ((RecyclerView) wallet.requireView().findViewById(R.id.recycler))
            .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ipx_amount)).getText().toString());
        // The asset screen opened before the send now lists it as −5 at row 1. The receiver's
        // screen, newly opened, shows +5.
        assertEquals("-5 IPX", text(row(asset, 1), R.id.tv_amount));
        TransactionActivity other = WalletSteps.openAsset(second, "BTIpx");
        assertEquals("+5 IPX", text(row(other, 1), R.id.tv_amount));
    }

    /** X4 error path: an amount above the balance is refused by the core in a dialog, and nothing moves. */
    @Test
    public void sendAboveTheBalanceIsRefused() {
        fundedWallet();
        WalletSteps.addAddress(WalletSteps.walletTab(AppSteps.startMain()));
        TransactionSendActivity form = sendForm(WalletSteps.openAsset(WalletSteps.address(0), "BTIpx"));
        // 500 exceeds the 100 IPX balance. The refusal's message comes in a dialog, and neither
        // balance changes.
        send(form, WalletSteps.address(1).address, "500", WalletSteps.PASSWORD);
        assertEquals("Insufficient IPX balance.", WalletSteps.dialogMessage());
        assertEquals("100", WalletSteps.address(0).category);
        assertEquals("0", WalletSteps.address(1).category);
    }

    /** X5: receive shows the address and copies it. */
    @Test
    public void receive() {
        RemoteApi.WalletAddress first = fundedWallet();
        AppSteps.startMain();
        TransactionActivity asset = WalletSteps.openAsset(first, "BTIpx");
        asset.findViewById(R.id.btn_receive).performClick();
        AppSteps.settle();
        // Receive is shown as a fragment tagged with the screen's simple class name.
        Fragment page = asset.getSupportFragmentManager().findFragmentByTag("TransactionActivity");
        assertTrue(page instanceof TransactionReceiveFragment);
        assertEquals("Receive", text(page.requireView(), R.id.tv_title));
        // The copy button is found by its label, and the address itself must also be on the page.
        View copy = WalletSteps.viewWithText(page.requireView(), "Copy address");
        assertNotNull(WalletSteps.viewWithText(page.requireView(), first.address));
        copy.performClick();
        assertEquals(first.address, clipboard(asset));
        assertEquals("Copy successfully", ShadowToast.getTextOfLatestToast());
    }
}
