package unnamed

import android.app.Activity
import android.view.View

/** "Explore" on a transaction row: opens the transaction in the block explorer. */
class ExploreClickListener(private val record: RemoteApi.TransactionRecord) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = record.explorerUrl ?: return
        CommonUtils.openUrl(v.context as Activity, url)
    }
}
