package unnamed

import eco.tachyon.android.TransactionActivity
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout

/** Pull to refresh on an asset screen: loads the first page of its transactions again. */
class RefreshListener(private val activity: TransactionActivity) : PmLikedSwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        TransactionActivity.refreshTransactions(activity, true)
    }
}
