package unnamed;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridge.BridgeDispatcher;
import app.bridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eco.tachyon.android.AppSteps;
import eco.tachyon.android.MainActivity;
import eco.tachyon.android.R;
import eco.tachyon.android.WalletSteps;

/** Test helpers for the account and subscription screens: accounts and wallets in the core, screens, texts shown. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Makes an account in the core with the sign-up screen's request (127); the app itself stays signed out. */
    static void createAccount(String name, String password) {
        RemoteApi.ItemDetails item = new RemoteApi.ItemDetails();
        item.account = name;
        item.password = password;
        NativeBridge packet = new NativeBridge();
        RemoteApi.writeItemDetails(packet, item);
        BridgeDispatcher.r(127, packet);
        packet.finish();
    }

    /** Makes a wallet as the create-wallet sheet does (149, then 152 with the words in order). */
    public static void createWallet(String password) {
        CreateWalletViewModel wallet = new CreateWalletViewModel(RuntimeEnvironment.getApplication());
        wallet.requestMnemonic(password, password);
        List<WordBean> words = new ArrayList<>();
        for (String w : wallet.getResponse().items) {
            words.add(new WordBean(w, false));
        }
        wallet.submitWordOrder(words);
    }

    /** Ends a test: closes its screens; the app's state objects start anew, as in a new process. */
    public static void tearDown() {
        AppSteps.closeAll();
        Preferences.userInfo.setValue(null);
        Preferences.loginState.setValue(null);
        LoginState.events.setValue(null);
        SubscribeState.changed.setValue(null);
        WalletState.selected.setValue(null);
    }

    /** The main screen on its Settings tab. */
    static MainActivity settingsTab() {
        MainActivity main = AppSteps.startMain();
        main.findViewById(R.id.tabSettings).performClick();
        AppSteps.settle();
        return main;
    }

    static <T extends Fragment> T open(FragmentActivity activity, T screen) {
        CommonUtils.switchToScreen(activity, screen);
        AppSteps.settle();
        return screen;
    }

    /** The screen on top of the activity's content. */
    static Fragment top(FragmentActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Logs in through the login page; returns its binding. */
    static LoginFragmentBinding logIn(FragmentActivity activity, String name, String password) {
        LoginFragmentBinding login = (LoginFragmentBinding) open(activity, new LoginFragment()).binding;
        login.etAccount.setText(name);
        login.etPassword.setText(password);
        login.btSubmit.performClick();
        AppSteps.settle();
        return login;
    }

    /** The main screen on its Settings tab, logged in to a new account. */
    public static MainActivity loggedIn(String name, String password) {
        createAccount(name, password);
        MainActivity main = settingsTab();
        logIn(main, name, password);
        return main;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text of the dialog shown last, joined by "|". */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Clicks the view of the dialog shown last whose text is text. */
    static void clickDialog(String text) {
        View found = WalletSteps.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogText());
        }
        found.performClick();
        AppSteps.settle();
    }

    /** The tappable span over phrase in the view's text, or null. */
    static ClickableSpan link(TextView view, String phrase) {
        CharSequence text = view.getText();
        int at = text.toString().indexOf(phrase);
        if (at < 0 || !(text instanceof Spanned)) {
            return null;
        }
        ClickableSpan[] spans = ((Spanned) text).getSpans(at, at + phrase.length(), ClickableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }

    /** Lays the list out on a tall screen, so that every row has its view. */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
