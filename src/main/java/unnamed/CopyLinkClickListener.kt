package unnamed

import android.view.View

/** The copy icon of a sent transfer's link: copies the link. */
class CopyLinkClickListener(private val result: RemoteApi.TransferReply, private val fragment: TransactionSendFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(result.transactionLink.orEmpty(), fragment.context ?: return)
    }
}
