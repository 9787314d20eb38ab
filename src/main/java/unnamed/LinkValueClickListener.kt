package unnamed

import android.view.View

/** A sent transfer's link: opens it in the block explorer. */
class LinkValueClickListener(private val fragment: TransactionSendFragment, private val result: RemoteApi.TransferReply) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val url = result.transactionLink ?: return
        CommonUtils.openUrl(fragment.activity ?: return, url)
    }
}
