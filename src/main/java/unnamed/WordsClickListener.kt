package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.WalletAddressActivity

/** "Mnemonic words" on the address detail page: opens the create-wallet sheet in its backup mode ("from_sub"), which shows the words. */
class WordsClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = CreateWalletFragment()
        fragment.arguments = Bundle().apply { putString("param1", "from_sub") }
        CommonUtils.switchToScreen(activity, fragment)
    }
}
