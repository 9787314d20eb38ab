package unnamed

import android.view.View
import eco.tachyon.android.TransactionActivity
import eco.tachyon.android.WalletAddressActivity

/** An asset screen's "Detail": opens the address detail page (address, public key, private key, words). */
class DetailClickListener(private val activity: TransactionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.startActivityForResult(activity, WalletAddressActivity::class.java, walletExtras(activity.walletInfo))
    }
}
