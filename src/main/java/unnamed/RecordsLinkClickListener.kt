package unnamed

import android.view.View
import android.text.style.ClickableSpan
import eco.tachyon.android.TransactionDetailActivity

/** The explorer link of a transaction's detail page: opens it in the browser. */
class RecordsLinkClickListener(private val activity: TransactionDetailActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url = activity.transactionRecord.explorerUrl ?: return
        CommonUtils.openUrl(activity, url)
    }
}
