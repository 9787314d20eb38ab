package unnamed

import android.content.Context
import android.view.View
import eco.tachyon.android.TransactionActivity
import eco.tachyon.android.WalletAddressActivity

/** The copy icon next to an address: copies the address of the screen's wallet. */
class CopyAddressClickListener private constructor(private val context: Context, private val address: () -> String?) :
    View.OnClickListener {
    constructor(activity: TransactionActivity) : this(activity, { activity.walletInfo.address })

    constructor(activity: WalletAddressActivity) : this(activity, { activity.accountInfo.address })

    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(address().orEmpty(), context)
    }
}
