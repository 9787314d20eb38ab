package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.WalletSettingsActivity

/** Wallet settings' "Mnemonic words" row: opens the create-wallet sheet in its backup mode ("from_sub"). */
class MnemonicClickListener(private val activity: WalletSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = CreateWalletFragment()
        fragment.arguments = Bundle().apply { putString("param1", "from_sub") }
        CommonUtils.switchToScreen(activity, fragment)
    }
}
