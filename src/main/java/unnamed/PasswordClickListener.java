/*
 * On click, checks the entered password with RemoteApi.checkWalletPassword, which returns an error
 * message or nothing. With no message, it clears the new-password field, hides the error and
 * advances the fragment's view flipper. Otherwise it shows the message in the error view.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eco.tachyon.android.widgets.CustomViewFlipper;

public final class PasswordClickListener implements View.OnClickListener {
    public final PasswordFragment fragment;
    public final View view;

    @Override
    public final void onClick(View view2) {
        // The inputs and error view are looked up in the constructor's view, but the flipper is
        // looked up in the fragment's own view.
        View view3 = this.view;
        Fragment fragment2 = this.fragment;

        String str = RemoteApi.checkWalletPassword(((EditText) view3.findViewById(ViewIds.etInputPassword)).getText().toString());
        // Null and empty results are treated alike, as no error.
        if (str == null || str.length() == 0) {
            ((EditText) view3.findViewById(ViewIds.etNewPassword)).setText("");
            CommonUtils.setGone((TextView) view3.findViewById(ViewIds.tvInputPasswordError));
            View contentView = fragment2.getView();
            ((CustomViewFlipper) (contentView == null ? null : contentView.findViewById(ViewIds.vfContent))).showNext();
            return;
        }
        CommonUtils.setVisible((TextView) view3.findViewById(ViewIds.tvInputPasswordError));
        ((TextView) view3.findViewById(ViewIds.tvInputPasswordError)).setText(str);
    }

    public PasswordClickListener(View view2, PasswordFragment passwordFragment) {
        this.view = view2;
        this.fragment = passwordFragment;
    }
}
