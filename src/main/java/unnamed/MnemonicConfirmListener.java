/*
 * On a click, joins the words from the fragment's word adapter into one mnemonic string, sends it
 * through NativeBridge to BridgeDispatcher, and reads back a key and a value. A null or blank key
 * counts as success: the result is stored in owner.mnemonicCheck, the new-password field is
 * cleared and focused, both error labels are hidden, and the view flipper moves to its next page.
 * A non-blank key goes as the error text to a RestoreErrorAction shown from a dialog with an OK
 * button.
 */
package unnamed;

import app.bridge.BridgeDispatcher;
import app.bridge.NativeBridge;

import android.view.View;
import android.widget.EditText;

import eco.tachyon.android.R;
import eco.tachyon.android.helper.DialogHelper;
import eco.tachyon.android.widgets.CustomViewFlipper;

import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MnemonicConfirmListener implements View.OnClickListener {

    public final RestoreWalletFragment owner;

    @Override
    public final void onClick(View it) {

        var words = owner.wordAdapter;
        Objects.requireNonNull(words);
        Iterator iterator = words.getData().iterator();
        // index counts words for the spacing rule, and the negative check catches that counter
        // overflowing an int.
        int index = 0;
        var mnemonic = "";
        // Example: with words a, b and c, every index is below 14, so the result is "a b c " with
        // a final space; a fifteenth word would be appended without one.
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            WordItem word = (WordItem) item;
            // the first 14 words get a trailing space, later ones are appended as they are
            mnemonic = index < 14
                    ? new StringBuilder(mnemonic).append((Object) word.getText()).append(' ').toString()
                    : Intrinsics.stringPlus(mnemonic, word.getText());
            index = next;
        }
        Intrinsics.stringPlus("word====", mnemonic);

        var app = new NativeBridge();
        app.writeString(mnemonic);
        // native call 157 takes the mnemonic and returns two strings
        BridgeDispatcher.r(157, app);

        var wallet = new RemoteApi.KeyValuePair();
        // The reads happen after the dispatch and before finish, in the order key then value.
        wallet.key = app.readString();
        wallet.value = app.readString();
        app.finish();

        boolean isConfirmed = wallet.key == null || StringsKt.isBlank(wallet.key);

        if (isConfirmed) {
            owner.mnemonicCheck = wallet;

            var view0 = owner.getView();
            ((EditText) (view0 == null ? null : view0.findViewById(R.id.etNewPassword))).setText("");

            var view1 = owner.getView();
            ((EditText) (view1 == null ? null : view1.findViewById(R.id.etNewPassword))).requestFocus();

            var view2 = owner.getView();
            CommonUtils.setGone(view2 == null ? null : view2.findViewById(R.id.tvPasswordError));

            var view3 = owner.getView();
            CommonUtils.setGone(view3 == null ? null : view3.findViewById(R.id.tvWordsError));

            var view4 = owner.getView();
            ((CustomViewFlipper) (view4 == null ? null : view4.findViewById(R.id.vfContent))).showNext();
        } else {
            // On failure, the returned key doubles as the error message handed to
            // RestoreErrorAction with the fragment.
            String error = wallet.key;
            DialogHelper.showTemplateDialogWithDefaults(new DialogHelper(owner), null, 0, 0, 0.0F, new RestoreErrorAction(owner, error), true,
                    true, false, "OK", null, null, null, 0, null, null, null, 65039);
        }
    }

    public MnemonicConfirmListener(RestoreWalletFragment owner) {
        super();
        this.owner = owner;
    }
}
