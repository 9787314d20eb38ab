/*
 * Handles taps on a wallet dialog's list by dispatching on the item index to a settings activity
 * or to password and sign-out screens, using the context given at construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import eco.tachyon.android.WalletSettingsActivity;

public final class WalletDialogListener implements DialogInterface.OnClickListener {

  public final Context context;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Item 0 opens WalletSettingsActivity. Items 1 and 2 add a fragment only when the context is a
    // FragmentActivity, and any other index does nothing.
    switch (which) {
      case 0:
        CommonUtils.startActivityWithFlags(context, WalletSettingsActivity.class);
        break;
      case 1:
        // The instanceof check turns a non-activity context into null instead of a
        // ClassCastException, so such contexts skip the screen change rather than throw.
        final FragmentActivity activity = (FragmentActivity) (context instanceof FragmentActivity ? context : null);
        if (activity != null) {
          CommonUtils.switchToScreen(activity, new PasswordFragment());
        }
        break;
      // No break follows, but this is the last case, so nothing falls through.
      case 2:
        final FragmentActivity hostActivity = (FragmentActivity) (context instanceof FragmentActivity ? context : null);
        if (hostActivity != null) {
          CommonUtils.switchToScreen(hostActivity, new SignOutFragment());
        }
    }
  }

  public WalletDialogListener(Context context) {
    super();
    this.context = context;
  }
}
