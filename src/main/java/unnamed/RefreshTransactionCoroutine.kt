/*
 * Loads one page of wallet transactions into a TransactionActivity's list. The fetch writes the
 * wallet address, asset type, replace flag, current filter and force flag into a NativeBridge,
 * dispatches it, and reads back a status, a wallet address, the records and an availability flag.
 * execute runs that fetch on the IO dispatcher; unless the status counts as an error it replaces
 * or appends the records. It then always updates the empty-state group, footer, pagination flag
 * and refresh layout.
 */
package unnamed

import androidx.constraintlayout.widget.Group
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.TransactionActivity
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshTransactionCoroutine(
    private val activity: TransactionActivity,
    private val replaceData: Boolean,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets an instance be passed as a suspend block taking a scope; the scope itself is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Only the bridge call leaves the caller's context; the adapter and view work after it
        // runs back on that context.
        val fetchResult = withContext(Dispatchers.IO) {
            FetchTransactionResult(activity, replaceData, forceRefresh).fetch()
        }
        val response = fetchResult
        // When the helper reports an error the records stay untouched, but the empty-state, footer
        // and refresh steps below still run.
        if (!CommonUtils.handleRequestError(activity, response.summary)) {
            if (replaceData) {
                activity.adapter.records.clear()
                activity.adapter.records.addAll(response.options)
                activity.adapter.notifyDataSetChanged()
                // A replacing load with no wallet address keeps the previous walletInfo and
                // balance views.
                response.product?.let { walletInfo ->
                    activity.walletInfo = walletInfo
                    activity.updateBalanceViews()
                }
            } else {
                // An appending load only notifies the newly added range, so rows already shown are
                // not rebound. The new rows go in after the last record, before the footer.
                val insertStart = activity.adapter.itemCount - 1
                activity.adapter.records.addAll(response.options)
                val itemCount = response.options.size
                activity.adapter.notifyItemRangeInserted(insertStart, itemCount)
            }
        }
        // Two items means only the header and footer rows are present
        if (activity.adapter.itemCount == 2) {
            CommonUtils.setVisible(activity.findViewById<Group>(ViewIds.gp_record_empty))
        } else {
            CommonUtils.setGone(activity.findViewById<Group>(ViewIds.gp_record_empty))
        }
        // Once all is loaded the footer says so (state 2, or 0 for an empty list) and loading stays
        // raised, so no further page is asked for; otherwise the footer goes to 0 and the
        // pagination listener may ask for the next page.
        if (response.available) {
            val listEmpty = activity.adapter.itemCount == 2
            if (listEmpty) {
                activity.adapter.setFooterState(0)
            } else {
                activity.adapter.setFooterState(2)
            }
        } else {
            activity.adapter.setFooterState(0)
            activity.paginationListener.loading = false
        }
        val layout = activity.findViewById<PmLikedSwipeRefreshLayout>(ViewIds.swipe_refresh)
        layout.showRefreshing()
    }

    private class FetchTransactionResult(
        private val activity: TransactionActivity,
        private val replaceData: Boolean,
        private val forceRefresh: Boolean
    ) {
        fun fetch(): RemoteApi.TransactionPage {
            // Both !! reads throw unless walletInfo and assetType were set before the refresh
            // started.
            val walletTitle = activity.walletInfo!!.address
            val assetType = activity.assetType!!
            val currentFilter = activity.currentFilter
            val bridge = NativeBridge()
            // Values are written and read back as one sequence, so adding or moving a field shifts
            // every later read.
            bridge.writeString(walletTitle)
            bridge.writeString(assetType)
            bridge.writeBoolean(replaceData)
            bridge.writeString(currentFilter)
            bridge.writeBoolean(forceRefresh)
            BridgeDispatcher.r(160, bridge)
            val result = RemoteApi.TransactionPage()
            val status = RemoteApi.UpdateStatus()
            status.value = bridge.readString()
            status.required = bridge.readFlag()
            result.summary = status
            val product = RemoteApi.WalletAddress()
            RemoteApi.readWalletAddress(bridge, product)
            result.product = product
            // The count arrives as a long and is narrowed to Int for the array size.
            val count = bridge.readLong().toInt()
            // Each record takes its ten fields in exactly this order.
            result.options = Array(count) {
                val record = RemoteApi.TransactionRecord()
                record.name = bridge.readString()
                record.myAddress = bridge.readString()
                record.timeText = bridge.readString()
                record.verified = bridge.readFlag()
                record.location = bridge.readString()
                record.website = bridge.readString()
                record.phone = bridge.readString()
                record.transactionFee = bridge.readString()
                record.explorerUrl = bridge.readString()
                record.memo = bridge.readString()
                record
            }
            result.available = bridge.readFlag()
            bridge.readString()
            bridge.finish()
            return result
        }
    }
}
