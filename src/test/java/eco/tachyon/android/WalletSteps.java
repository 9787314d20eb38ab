package eco.tachyon.android;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountViewModel;
import unnamed.RemoteApi;
import unnamed.WordBean;
import unnamed.WalletFragment;

/** Test helpers for the wallet: a wallet made through the app's own create-wallet requests, the wallet tab. */
public final class WalletSteps {
    public static final String PASSWORD = "secret123";

    private WalletSteps() {
    }

    /** Makes a wallet as the create-wallet sheet does (149, then 152 with the words in order); returns its words. */
    public static List<String> createWallet() {
        AccountViewModel model = new AccountViewModel(RuntimeEnvironment.getApplication());
        assertEquals("", model.requestChallenge(PASSWORD, PASSWORD));
        List<WordBean> order = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (String word : model.getResponse().items) {
            order.add(new WordBean(word, false));
            words.add(word);
        }
        assertEquals("", model.submitTransaction(order));
        return words;
    }

    /** The wallet's first address as the app reads it (171). */
    public static RemoteApi.ProductItem firstAddress() {
        return RemoteApi.fetchProductList().items[0];
    }

    /** Taps the Wallet tab. */
    public static WalletFragment walletTab(MainActivity main) {
        main.findViewById(R.id.tabWallet).performClick();
        AppSteps.settle();
        return main.walletFragment;
    }

    /** The extras the asset screens read, from an address record. */
    public static Intent walletExtras(Intent intent, RemoteApi.ProductItem item, String type) {
        return intent.putExtra("type", type)
            .putExtra("Name", item.id)
            .putExtra("Address", item.title)
            .putExtra("AddressForShow", item.brand)
            .putExtra("PublicKey", item.thumbnailUrl)
            .putExtra("VsysBalance", item.price)
            .putExtra("VsysBalanceForShow", item.currency)
            .putExtra("IpxBalance", item.originalPrice)
            .putExtra("IpxBalanceForShow", item.category);
    }

    /** The title of the dialog on screen (the app's template dialog). */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }
}
