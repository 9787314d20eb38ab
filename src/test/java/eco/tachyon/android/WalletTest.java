package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.channel.ChannelKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.bridge.core.NativeCore;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;
import unnamed.PasswordFragment;
import unnamed.RemoteApi;
import unnamed.SettingsFragment;
import unnamed.SignOutFragment;
import unnamed.WalletFragment;

/** Wallet tab jobs (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static View row(WalletFragment wallet, int position) {
        RecyclerView list = wallet.requireView().findViewById(R.id.recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** W1: empty state with create and restore; a wallet made is listed on the bus event; pull to refresh reloads. */
    @Test
    public void walletListEmptyThenListed() {
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        View root = wallet.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.l_empty).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_create_wallet).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_restore_wallet).getVisibility());

        WalletSteps.createWallet();
        ChannelKt.sendTag("EventUpdateWalletList");
        AppSteps.settle();
        assertEquals(View.GONE, root.findViewById(R.id.l_empty).getVisibility());
        RemoteApi.ProductItem first = WalletSteps.firstAddress();
        assertEquals(2, wallet.getAdapter().getItemCount());
        assertEquals(first.brand, text(row(wallet, 0), R.id.tv_address_value));
        assertEquals("0", text(row(wallet, 0), R.id.tv_ipx_amount));

        NativeCore.deposit(first.title, "BTIpx", 12.5);
        ((PmLikedSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh)).getRefreshListener().onRefresh();
        AppSteps.settle();
        assertEquals("12.5", text(row(wallet, 0), R.id.tv_ipx_amount));
    }

    /** W2: the eye hides the amounts (kept by the core for the next start) and shows them again. */
    @Test
    public void hideAndShowBalances() {
        WalletSteps.createWallet();
        NativeCore.deposit(WalletSteps.firstAddress().title, "BTIpx", 3);
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        assertEquals("3", text(row(wallet, 0), R.id.tv_ipx_amount));

        wallet.requireView().findViewById(R.id.iv_eye).performClick();
        AppSteps.settle();
        assertEquals("****", text(row(wallet, 0), R.id.tv_ipx_amount));
        assertEquals("****", text(row(wallet, 0), R.id.tv_vsys_amount));

        WalletFragment again = WalletSteps.walletTab(AppSteps.startMain());
        assertEquals("****", text(row(again, 0), R.id.tv_ipx_amount));
        again.requireView().findViewById(R.id.iv_eye).performClick();
        AppSteps.settle();
        assertEquals("3", text(row(again, 0), R.id.tv_ipx_amount));
    }

    /** W3: tapping a wallet's IPX or VSYS cell shows the licence dialog (the licence check always refuses). */
    @Test
    public void selectingAWalletShowsTheLicenceDialog() {
        WalletSteps.createWallet();
        WalletFragment wallet = WalletSteps.walletTab(AppSteps.startMain());
        row(wallet, 0).findViewById(R.id.cl_ipx).performClick();
        AppSteps.settle();
        assertEquals("License authentication", WalletSteps.dialogTitle());
    }

    /** W4: the add row shows the licence dialog and no address is added. */
    @Test
    public void addingAWalletShowsTheLicenceDialog() {
        WalletSteps.createWallet();
        WalletFragment wallet = WalletSteps.walletTab(AppSteps.startMain());
        row(wallet, 1).performClick();
        AppSteps.settle();
        assertEquals("License authentication", WalletSteps.dialogTitle());
        assertEquals(1, RemoteApi.fetchProductList().items.length);
    }

    /** W7: "Manage" opens the wallet settings with the address list. */
    @Test
    public void manageOpensWalletSettings() {
        WalletSteps.createWallet();
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        wallet.requireView().findViewById(R.id.tv_my_wallet_manage).performClick();
        WalletSettingsActivity settings = AppSteps.follow(main, WalletSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_wallet_address);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static SettingsFragment settingsTab(MainActivity main) {
        main.findViewById(R.id.tabSettings).performClick();
        AppSteps.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return (SettingsFragment) f;
            }
        }
        throw new AssertionError("no settings tab");
    }

    /** Settings → Wallet: the menu of wallet settings, change password and sign out; picks one. */
    private static void walletMenu(MainActivity main, int item) {
        settingsTab(main).requireView().findViewById(R.id.ll_wallet).performClick();
        AppSteps.settle();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        menu.getListView().performItemClick(null, item, item);
        AppSteps.settle();
    }

    /** W8: Settings → Wallet → Wallet settings lists the address; a row opens its detail (W9). */
    @Test
    public void walletSettingsListsAddresses() {
        WalletSteps.createWallet();
        RemoteApi.ProductItem first = WalletSteps.firstAddress();
        MainActivity main = AppSteps.startMain();
        walletMenu(main, 0);
        WalletSettingsActivity settings = AppSteps.follow(main, WalletSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_wallet_address);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.title, text(row, R.id.tv_wallet_address));

        row.performClick();
        WalletAddressActivity detail = AppSteps.follow(settings, WalletAddressActivity.class);
        assertEquals(first.title, text(detail.getWindow().getDecorView(), R.id.tv_address_value));
        assertEquals(first.thumbnailUrl, text(detail.getWindow().getDecorView(), R.id.tv_pub_key_value));
    }

    /** W10: a wrong current password shows its error; the right one leads on to the new password, which then opens the wallet. */
    @Test
    public void changeWalletPassword() {
        WalletSteps.createWallet();
        MainActivity main = AppSteps.startMain();
        walletMenu(main, 1);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        assertTrue(page instanceof PasswordFragment);
        View view = page.requireView();
        ((EditText) view.findViewById(R.id.etInputPassword)).setText("wrong-pass1");
        view.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvInputPasswordError).getVisibility());

        ((EditText) view.findViewById(R.id.etInputPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.tvInputPasswordError).getVisibility());
        ((EditText) view.findViewById(R.id.etNewPassword)).setText("another456");
        view.findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", RemoteApi.fetchConfigString("another456"));
        assertTrue(!RemoteApi.fetchConfigString(WalletSteps.PASSWORD).isEmpty());
    }

    /** W11: signing out empties the wallet tab. */
    @Test
    public void signOutOfTheWallet() {
        WalletSteps.createWallet();
        MainActivity main = AppSteps.startMain();
        walletMenu(main, 2);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        assertTrue(page instanceof SignOutFragment);
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertEquals(View.VISIBLE, main.walletFragment.requireView().findViewById(R.id.l_empty).getVisibility());
        assertTrue(!RemoteApi.isSyncPending());
    }
}
