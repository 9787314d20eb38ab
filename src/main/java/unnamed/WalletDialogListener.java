package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import eco.tachyon.android.WalletSettingsActivity;

public final class WalletDialogListener implements DialogInterface.OnClickListener {

  public final Context context;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Item 0 opens WalletSettingsActivity. Items 1 and 2 add a fragment only when the context is a
    // BaseActivity2, and any other index does nothing.
    switch (which) {
      case 0:
        CommonUtils.startActivityWithDefaults(context, WalletSettingsActivity.class, null, 0, 6);
        break;
      case 1:
        final BaseActivity2 activity = (BaseActivity2) (context instanceof BaseActivity2 ? context : null);
        if (activity != null) {
          CommonUtils.addFragmentToActivity(activity, new WalletItemFragment(), 0, 2);
        }
        break;
      case 2:
        final BaseActivity2 hostActivity = (BaseActivity2) (context instanceof BaseActivity2 ? context : null);
        if (hostActivity != null) {
          CommonUtils.addFragmentToActivity(hostActivity, new WalletDetailFragment(), 0, 2);
        }
    }
  }

  public WalletDialogListener(Context context) {
    super();
    this.context = context;
  }
}
