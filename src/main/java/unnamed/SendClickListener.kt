package unnamed

import android.view.View
import eco.tachyon.android.TransactionActivity
import eco.tachyon.android.TransactionSendActivity

/** An asset screen's "Send": opens the send form for this address and asset. */
class SendClickListener(private val activity: TransactionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val extras = walletExtras(activity.walletInfo)
        extras.putString("type", activity.assetType)
        CommonUtils.startActivityForResult(activity, TransactionSendActivity::class.java, extras)
    }
}
