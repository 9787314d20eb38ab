package eco.tachyon.android;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CreateWalletViewModel;
import unnamed.RemoteApi;
import unnamed.WalletExtrasKt;
import unnamed.WordBean;
import unnamed.WalletFragment;

/** Test helpers for the wallet: a wallet made through the app's own create-wallet requests, the wallet tab. */
public final class WalletSteps {
    public static final String PASSWORD = "secret123";

    private WalletSteps() {
    }

    /** Makes a wallet as the create-wallet sheet does (149, then 152 with the words in order); returns its words. */
    public static List<String> createWallet() {
        CreateWalletViewModel model = new CreateWalletViewModel(RuntimeEnvironment.getApplication());
        assertEquals("", model.requestMnemonic(PASSWORD, PASSWORD));
        List<WordBean> order = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (String word : model.getResponse().items) {
            order.add(new WordBean(word, false));
            words.add(word);
        }
        assertEquals("", model.submitWordOrder(order));
        return words;
    }

    /** The wallet's first address as the app reads it (171). */
    public static RemoteApi.WalletAddress firstAddress() {
        return RemoteApi.fetchProductList().items[0];
    }

    /** Taps the Wallet tab. */
    public static WalletFragment walletTab(MainActivity main) {
        main.findViewById(R.id.tabWallet).performClick();
        AppSteps.settle();
        return main.walletFragment;
    }

    /** Adds the wallet's next address as the add row does behind the licence check (154). */
    public static void addAddress(WalletFragment wallet) {
        RecyclerView list = wallet.requireView().findViewById(R.id.recycler);
        int last = list.getAdapter().getItemCount() - 1;
        ((WalletFragment.WalletAdapter.AddWalletViewHolder) list.findViewHolderForAdapterPosition(last)).addWallet(wallet.requireContext());
        AppSteps.settle();
    }

    /**
     * Opens an address's asset screen (type "BTIpx" or "BTVsys") as a wallet row would behind the
     * licence check: with the extras the screen reads.
     */
    public static TransactionActivity openAsset(RemoteApi.WalletAddress item, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)
            .putExtras(WalletExtrasKt.walletExtras(item))
            .putExtra("type", type);
        TransactionActivity asset = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        AppSteps.settle();
        return asset;
    }

    /** An address record as the app reads it (171), by position. */
    public static RemoteApi.WalletAddress address(int index) {
        return RemoteApi.fetchProductList().items[index];
    }

    /** The title of the dialog on screen (the app's template dialog). */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    /** The message of the dialog on screen (the app's template dialog). */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View content = dialog.findViewById(R.id.dialog_content);
        while (content instanceof ViewGroup) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return ((TextView) content).getText().toString();
    }

    /** The first view under root showing exactly this text. */
    public static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the password field of the dialog on screen and presses its OK. */
    public static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) firstOf(dialog.getWindow().getDecorView(), EditText.class)).setText(password);
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        AppSteps.settle();
    }

    /** The first view under view of this type. */
    public static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
