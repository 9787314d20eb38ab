/*
 * Drives the wallet tab, its settings screens and the create and restore sheets under Robolectric
 * by clicking real views, then checks visibility, texts, toasts, dialogs, the clipboard and what
 * NativeCore and RemoteApi report. Most tests make a wallet with WalletSteps.createWallet before
 * AppSteps.startMain, so the first screen load already sees it. After each click whose effect runs
 * later, they call AppSteps.settle. The helpers read list rows, reach the wallet menu through the
 * Settings tab, find the sheet fragment tagged "MainActivity", and enter mnemonic words by tapping
 * chips or typing into fields.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.channel.ChannelKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import app.bridge.core.NativeCore;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;
import eco.tachyon.android.widgets.CustomViewFlipper;
import unnamed.CreateWalletFragment;
import unnamed.MnemonicSearchPopup;
import unnamed.PasswordFragment;
import unnamed.RemoteApi;
import unnamed.SettingsFragment;
import unnamed.SignOutFragment;
import unnamed.SignOutReadCoroutineKt;
import unnamed.WordBean;
import unnamed.WalletFragment;

/** Wallet tab jobs (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Returns the item view of a row that is already bound. findViewHolderForAdapterPosition gives
     * null for a row that is not laid out, and then .itemView throws a NullPointerException.
     * Callers therefore ask only for rows 0 and 1, which are on screen.
     */
    private static View row(WalletFragment wallet, int position) {
        RecyclerView list = wallet.requireView().findViewById(R.id.recycler);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast throws a ClassCastException if the id is not a TextView, and the call throws a
     * NullPointerException if the id is absent from root.
     */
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

        // The wallet is made away from the screen. The test then sends the "EventUpdateWalletList"
        // tag on the channel bus to make the tab reload, and settles so the reload is drawn.
        WalletSteps.createWallet();
        ChannelKt.sendTag("EventUpdateWalletList");
        AppSteps.settle();
        assertEquals(View.GONE, root.findViewById(R.id.l_empty).getVisibility());
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        // One wallet gives two items: row 0 is its address and row 1 is the add row that W4 taps.
        assertEquals(2, wallet.getAdapter().getItemCount());
        assertEquals(first.brand, text(row(wallet, 0), R.id.tv_address_value));
        assertEquals("0", text(row(wallet, 0), R.id.tv_ipx_amount));

        // The deposit changes only the core's balance. The refresh listener is then called
        // directly, as a pull gesture would, and the reloaded row shows 12.5.
        NativeCore.deposit(first.address, "BTIpx", 12.5);
        ((PmLikedSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh)).getRefreshListener().onRefresh();
        AppSteps.settle();
        assertEquals("12.5", text(row(wallet, 0), R.id.tv_ipx_amount));
    }

    /** W2: the eye hides the amounts (kept by the core for the next start) and shows them again. */
    @Test
    public void hideAndShowBalances() {
        // Wallet and balance exist before MainActivity starts, so the first list load shows 3 with
        // no refresh.
        WalletSteps.createWallet();
        NativeCore.deposit(WalletSteps.firstAddress().address, "BTIpx", 3);
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        assertEquals("3", text(row(wallet, 0), R.id.tv_ipx_amount));

        wallet.requireView().findViewById(R.id.iv_eye).performClick();
        AppSteps.settle();
        assertEquals("****", text(row(wallet, 0), R.id.tv_ipx_amount));
        assertEquals("****", text(row(wallet, 0), R.id.tv_vsys_amount));

        // A second MainActivity proves that the hidden state outlives the screen that set it.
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
        // cl_ipx is the IPX cell inside row 0, not the whole row.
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
        // The product list still holding one item is the check that the refused licence added
        // nothing.
        assertEquals(1, RemoteApi.fetchProductList().items.length);
    }

    /** W7: "Manage" opens the wallet settings with the address list. */
    @Test
    public void manageOpensWalletSettings() {
        WalletSteps.createWallet();
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        wallet.requireView().findViewById(R.id.tv_my_wallet_manage).performClick();
        // AppSteps.follow takes the activity that the click started from main and returns it as
        // the given class.
        WalletSettingsActivity settings = AppSteps.follow(main, WalletSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_wallet_address);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Clicks the Settings tab, settles, then returns the first attached SettingsFragment. If none
     * is attached it fails with an AssertionError instead of returning null.
     */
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
        // The menu is the latest dialog shown. The tests use item 0 for wallet settings, 1 for
        // change password and 2 for sign out.
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        // Passes a null view and uses the position as both position and id.
        menu.getListView().performItemClick(null, item, item);
        AppSteps.settle();
    }

    /** W8: Settings → Wallet → Wallet settings lists the address; the words row shows the wallet's words for its password. */
    @Test
    public void walletSettingsListsAddressesAndWords() {
        // createWallet returns the mnemonic words in order; the backup page must show them in this
        // same order.
        List<String> words = WalletSteps.createWallet();
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        MainActivity main = AppSteps.startMain();
        walletMenu(main, 0);
        WalletSettingsActivity settings = AppSteps.follow(main, WalletSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_wallet_address);
        assertEquals(first.address, text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_wallet_address));

        settings.findViewById(R.id.tv_mnemonic_words_value).performClick();
        AppSteps.settle();
        // The backup page is a CreateWalletFragment added under the tag "WalletSettingsActivity",
        // so the class that makes a wallet also shows its words.
        CreateWalletFragment backup = (CreateWalletFragment) settings.getSupportFragmentManager().findFragmentByTag("WalletSettingsActivity");
        View view = backup.requireView();
        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText("wrong-pass1");
        // A wrong password first: the error text appears inside the fragment's own view, and no
        // dialog is shown.
        view.findViewById(R.id.btnNext1).performClick();
        AppSteps.settle();
        assertEquals("Incorrect password.", text(view, R.id.tvPasswordConfirmError));
        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext1).performClick();
        AppSteps.settle();
        // btn_confirm becoming visible is the sign that the page moved on to the words.
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_confirm).getVisibility());
        List<String> shown = new ArrayList<>();
        // The list is compared element by element, so the order of the words matters, not only the
        // set.
        for (WordBean bean : backup.getWords()) {
            shown.add(bean.word);
        }
        assertEquals(words, shown);
    }

    /** W9: an address row opens its detail: address and public key shown and copied; the private key shown for the password. */
    @Test
    public void addressDetail() {
        WalletSteps.createWallet();
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        MainActivity main = AppSteps.startMain();
        walletMenu(main, 0);
        WalletSettingsActivity settings = AppSteps.follow(main, WalletSettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_wallet_address);
        // The detail activity is started from the settings activity, so follow is given settings
        // rather than main.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WalletAddressActivity detail = AppSteps.follow(settings, WalletAddressActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals(first.address, text(root, R.id.tv_address_value));
        assertEquals(first.publicKey, text(root, R.id.tv_pub_key_value));
        // The copy icon writes the address to the clipboard at once; no settle is needed before it
        // is read.
        root.findViewById(R.id.iv_address_value_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first.address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the hidden key asks for the password. A wrong one shows a toast and leaves
        // tv_privacy_value empty.
        root.findViewById(R.id.tv_privacy_value).performClick();
        AppSteps.settle();
        WalletSteps.enterPassword("wrong-pass1");
        assertEquals("Incorrect password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(root, R.id.tv_privacy_value));
        // With the key still hidden, the copy icon also asks for the password; the right one fills
        // tv_privacy_value.
        root.findViewById(R.id.iv_privacy_key_value_copy).performClick();
        AppSteps.settle();
        WalletSteps.enterPassword(WalletSteps.PASSWORD);
        String key = text(root, R.id.tv_privacy_value);
        // A length over 30 only shows that a key-like value appeared, without fixing its format.
        assertTrue(key.length() > 30);
        // With the key now shown, copying writes it without asking again.
        root.findViewById(R.id.iv_privacy_key_value_copy).performClick();
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** W10: a wrong current password shows its error; the right one leads on to the new password, which then opens the wallet. */
    @Test
    public void changeWalletPassword() {
        WalletSteps.createWallet();
        MainActivity main = AppSteps.startMain();
        walletMenu(main, 1);
        // The password page is looked up by the same "MainActivity" tag that sheet uses.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        assertTrue(page instanceof PasswordFragment);
        View view = page.requireView();
        ((EditText) view.findViewById(R.id.etInputPassword)).setText("wrong-pass1");
        view.findViewById(R.id.btnNext).performClick();
        // Checked straight after the click, with no settle, so the error visibility is set within
        // the click itself.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvInputPasswordError).getVisibility());

        ((EditText) view.findViewById(R.id.etInputPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.tvInputPasswordError).getVisibility());
        ((EditText) view.findViewById(R.id.etNewPassword)).setText("another456");
        view.findViewById(R.id.btn_confirm).performClick();
        AppSteps.settle();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // As these two assertions use it, checkWalletPassword returns "" for the current password
        // and a non-empty text for any other.
        assertEquals("", RemoteApi.checkWalletPassword("another456"));
        assertTrue(!RemoteApi.checkWalletPassword(WalletSteps.PASSWORD).isEmpty());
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
        // Reads the activity's walletFragment field directly; l_empty visible means the list was
        // cleared.
        assertEquals(View.VISIBLE, main.walletFragment.requireView().findViewById(R.id.l_empty).getVisibility());
        assertTrue(!RemoteApi.walletExists());
    }

    /**
     * Create, restore, change-password and sign-out pages are all added under the tag
     * "MainActivity". This returns null when none is attached.
     */
    private static Fragment sheet(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MainActivity");
    }

    /**
     * W5: create: the password, the words and their QR backup (saved), the words put in a wrong
     * order show the error, in the right order the wallet is made and listed.
     */
    @Test
    public void createAWallet() {
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        wallet.requireView().findViewById(R.id.btn_create_wallet).performClick();
        AppSteps.settle();
        CreateWalletFragment create = (CreateWalletFragment) sheet(main);
        View view = create.requireView();
        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText("short");
        // "short" is refused, and the page stays on the password step with its error visible.
        view.findViewById(R.id.btnNext1).performClick();
        AppSteps.settle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvPasswordConfirmError).getVisibility());

        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext1).performClick();
        AppSteps.settle();
        CustomViewFlipper pages = view.findViewById(R.id.vfContent);
        // Flipper pages: 0 is the password, 1 the words, 2 the order check.
        assertEquals(1, pages.getDisplayedChild());
        RecyclerView shown = view.findViewById(R.id.rvWords);
        // A new wallet gets 15 words; restoreErrors relies on this when it replaces index 14.
        assertEquals(15, shown.getAdapter().getItemCount());
        List<String> words = new ArrayList<>();
        for (WordBean bean : create.getWords()) {
            words.add(bean.word);
        }

        view.findViewById(R.id.tvExportQRHint).performClick();
        AppSteps.settle();
        assertNotNull(((ImageView) view.findViewById(R.id.ivQRCode)).getDrawable());
        view.findViewById(R.id.tvSave).performClick();
        AppSteps.settle();
        assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
        // Closes the QR view before moving on; btnNext2 is then pressed on the words page.
        view.findViewById(R.id.btnClose).performClick();

        view.findViewById(R.id.btnNext2).performClick();
        AppSteps.settle();
        assertEquals(2, pages.getDisplayedChild());
        ViewGroup chips = view.findViewById(R.id.rvAlternativeWords);
        List<String> wrong = new ArrayList<>(words);
        // Reversing the 15 words gives a wrong order, which the tapping then enters.
        java.util.Collections.reverse(wrong);
        tapChips(chips, wrong);
        view.findViewById(R.id.btnNext3).performClick();
        AppSteps.settle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvWrongOrderDesc).getVisibility());
        assertEquals("Wrong order. Please try again.", ((TextView) view.findViewById(R.id.tvWrongOrderDesc)).getText().toString());

        RecyclerView chosen = view.findViewById(R.id.rvConfirmWords);
        // Each tap on a chosen word removes it. Going from the last position down keeps the
        // remaining positions valid, and scrolling first binds each row before its holder is asked
        // for. With 15 words: tap 14, leaving 14, then tap 13, and so on down to 0.
        for (int i = words.size() - 1; i >= 0; i--) {
            chosen.scrollToPosition(i);
            AppSteps.settle();
            chosen.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(0, chosen.getAdapter().getItemCount());
        // With the confirm list empty again, the words are tapped in their true order.
        tapChips(chips, words);
        view.findViewById(R.id.btnNext3).performClick();
        AppSteps.settle();

        // gp_normal visible means the tab left its empty state for the new wallet.
        assertEquals(View.VISIBLE, wallet.requireView().findViewById(R.id.gp_normal).getVisibility());
        assertEquals(WalletSteps.firstAddress().brand, text(row(wallet, 0), R.id.tv_address_value));
    }

    /**
     * S7: below Android Q the QR backup is saved only with the storage permission: asked for
     * (123), refused it explains and offers the settings, granted the picture is written.
     */
    @Test
    public void savingTheQrBackupBelowQAsksForTheStoragePermission() throws Exception {
        MainActivity main = AppSteps.startMain();
        WalletSteps.walletTab(main).requireView().findViewById(R.id.btn_create_wallet).performClick();
        AppSteps.settle();
        View view = sheet(main).requireView();
        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext1).performClick();
        AppSteps.settle();
        view.findViewById(R.id.tvExportQRHint).performClick();
        AppSteps.settle();
        String storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The target folder is the public Pictures directory with a subfolder named by the app's
        // label.
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), main.getString(main.getApplicationInfo().labelRes));
        // Forcing SDK_INT to P takes the below-Q path that needs the storage permission. The
        // finally block puts the field back so that later tests run at the usual level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            view.findViewById(R.id.tvSave).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(123, asked.requestCode);
            assertEquals(storage, asked.requestedPermissions[0]);
            // A refusal brings up an explaining dialog whose "Settings" button opens this app's
            // details screen, and nothing is written.
            answerPermission(main, storage, PackageManager.PERMISSION_DENIED);
            assertTrue(Screens.dialogText().contains("To save this QR Code, you must allow the app to access to the photo library."));
            Screens.clickInDialog("Settings");
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
            assertFalse(pictures.exists());

            view.findViewById(R.id.tvSave).performClick();
            // The grant is made on the shadow application before the answer, so the app's own
            // permission check also passes.
            shadowOf(main.getApplication()).grantPermissions(storage);
            answerPermission(main, storage, PackageManager.PERMISSION_GRANTED);
            AppSteps.settle();
            assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(1, pictures.list().length);

            // A file stands where the folder should be: nothing is saved and no success shows.
            pictures.listFiles()[0].delete();
            pictures.delete();
            pictures.createNewFile();
            ShadowToast.reset();
            view.findViewById(R.id.tvSave).performClick();
            AppSteps.settle();
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored even when an assertion fails, since SDK_INT is a static field shared by the
            // following tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    /** The user answers the permission request the activity made last, as the system then reports it. */
    private static void answerPermission(MainActivity main, String permission, int result) {
        // Robolectric sends a permission request as an activity started for result. The answer
        // carries the names and results under the platform's request-permission extras, and
        // receiveResult delivers it against that request's intent.
        Intent answer = new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {permission})
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        AppSteps.settle();
    }

    /**
     * For each word in order, taps the first chip with that text that is not yet selected. A
     * repeated word therefore takes a second chip, and a word with no free chip is skipped
     * silently.
     */
    private static void tapChips(ViewGroup chips, List<String> order) {
        for (String word : order) {
            for (int i = 0; i < chips.getChildCount(); i++) {
                TextView chip = (TextView) chips.getChildAt(i);
                if (chip.getText().toString().equals(word) && !chip.isSelected()) {
                    chip.performClick();
                    break;
                }
            }
        }
    }

    /**
     * W6 and O1: restore from the words typed in (with suggestions from the word table; a word
     * not in it gets none), then the new password: the same address is listed.
     */
    @Test
    public void restoreAWallet() {
        List<String> words = WalletSteps.createWallet();
        RemoteApi.WalletAddress first = WalletSteps.firstAddress();
        // Signing out removes the wallet but the test keeps its words, so the tab starts empty and
        // the restore must rebuild the same address.
        SignOutReadCoroutineKt.requestWalletSignOut();
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        wallet.requireView().findViewById(R.id.btn_restore_wallet).performClick();
        AppSteps.settle();
        View view = sheet(main).requireView();
        RecyclerView fields = view.findViewById(R.id.rvWords);

        EditText field = fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvWord);
        // "zzq" gives no suggestion. The popup may never have been made, hence the null check.
        field.setText("zzq");
        AppSteps.settle();
        assertTrue(MnemonicSearchPopup.popup == null || !MnemonicSearchPopup.popup.isShowing());
        // The first three letters of the first word should open the suggestion popup.
        field.setText(words.get(0).substring(0, 3));
        AppSteps.settle();
        assertTrue(MnemonicSearchPopup.popup.isShowing());
        int index = -1;
        // Looks for the exact word among the suggestions; if it appears more than once, the last
        // match is kept.
        for (int i = 0; i < MnemonicSearchPopup.searchResults.size(); i++) {
            if (MnemonicSearchPopup.searchResults.get(i).getName().equals(words.get(0))) {
                index = i;
            }
        }
        assertTrue("the word is suggested", index >= 0);
        MnemonicSearchPopup.popup.performItemClick(index);
        AppSteps.settle();
        assertEquals(words.get(0), field.getText().toString());

        // Field 0 was filled through the popup, so typing starts at position 1.
        typeWords(fields, words.subList(1, words.size()), 1);
        view.findViewById(R.id.btnNext).performClick();
        AppSteps.settle();
        ((EditText) view.findViewById(R.id.etNewPassword)).setText(WalletSteps.PASSWORD);
        // Words, then the new password, then its confirmation: btnNext, btnNext1 and btnNext2
        // advance the sheet step by step.
        view.findViewById(R.id.btnNext1).performClick();
        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext2).performClick();
        AppSteps.settle();

        assertEquals(View.VISIBLE, wallet.requireView().findViewById(R.id.gp_normal).getVisibility());
        assertEquals(first.brand, text(row(wallet, 0), R.id.tv_address_value));
    }

    /**
     * Scrolls to each target position and settles so its holder is bound. words.get(i) goes into
     * field from + i.
     */
    private static void typeWords(RecyclerView fields, List<String> words, int from) {
        for (int i = 0; i < words.size(); i++) {
            fields.scrollToPosition(from + i);
            AppSteps.settle();
            EditText field = fields.findViewHolderForAdapterPosition(from + i).itemView.findViewById(R.id.tvWord);
            field.setText(words.get(i));
        }
    }

    /** W6 errors: a word off the list is refused in a dialog; then passwords that differ are refused. */
    @Test
    public void restoreErrors() {
        List<String> words = new ArrayList<>(WalletSteps.createWallet());
        SignOutReadCoroutineKt.requestWalletSignOut();
        MainActivity main = AppSteps.startMain();
        WalletSteps.walletTab(main).requireView().findViewById(R.id.btn_restore_wallet).performClick();
        AppSteps.settle();
        View view = sheet(main).requireView();
        RecyclerView fields = view.findViewById(R.id.rvWords);
        // set replaces the fifteenth word and returns the original, which is kept to type back
        // later.
        String last = words.set(14, "zzzz");
        typeWords(fields, words, 0);
        view.findViewById(R.id.btnNext).performClick();
        AppSteps.settle();
        assertEquals("\"zzzz\" is not a mnemonic word.", WalletSteps.dialogMessage());
        // The refusal keeps the flipper on page 0, the words.
        assertEquals(0, ((CustomViewFlipper) view.findViewById(R.id.vfContent)).getDisplayedChild());

        // Dismisses the error dialog, then retypes only field 14 with the original word.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        typeWords(fields, List.of(last), 14);
        view.findViewById(R.id.btnNext).performClick();
        AppSteps.settle();
        ((EditText) view.findViewById(R.id.etNewPassword)).setText(WalletSteps.PASSWORD);
        view.findViewById(R.id.btnNext1).performClick();
        ((EditText) view.findViewById(R.id.etConfirmPassword)).setText("other-pass1");
        view.findViewById(R.id.btnNext2).performClick();
        AppSteps.settle();
        assertEquals("The two passwords are different.", text(view, R.id.tvPasswordConfirmError));
        // Passwords that differ stop the restore before any wallet exists.
        assertTrue(!RemoteApi.walletExists());
    }
}
