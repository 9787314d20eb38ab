package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.WalletAddressActivity

/**
 * "Mnemonic words" on the address detail page: opens the create-wallet sheet in its backup mode
 * ("from_sub"), which shows the words (the sheet is named by class name: it comes into the build
 * with the wallet tab).
 */
class WordsClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, "unnamed.CreateWalletFragment")
        fragment.arguments = Bundle().apply { putString("param1", "from_sub") }
        CommonUtils.switchToScreen(activity, fragment)
    }
}
