package unnamed

import android.view.View
import eco.tachyon.android.TransactionActivity

/** An asset screen's "Receive": shows this address to be paid to. */
class ReceiveClickListener(private val activity: TransactionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.switchToScreen(activity, TransactionReceiveFragment(activity.walletInfo.address.orEmpty(), activity.assetType.orEmpty()))
    }
}
