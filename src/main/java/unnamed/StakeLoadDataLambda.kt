/*
 * Loads stake log records for a StakeLogFragment and shows them. On the IO dispatcher it writes
 * the address and type filter into a NativeBridge and dispatches request 75. It then reads a
 * counted list of entries and a status block. Back on the caller's context it hides nothing if
 * CommonUtils.handleRequestError reports the status. Otherwise it refills the adapter and toggles
 * the empty view.
 */
package unnamed

import android.widget.FrameLayout
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadStakeLogData(
    frameHolder: ViewTree<FrameLayout>,
    fragment: StakeLogFragment
) {
    val swipeR =
        frameHolder.findView("swipeRefresh") as PmLikedSwipeRefreshLayout
    // The refresh indicator is switched on before the bridge call starts.
    swipeR.setRefreshState(true)
    // The bridge call and all reads run on the IO dispatcher. The view updates below run only
    // after it returns.
    val stakeRecords = withContext(Dispatchers.IO) {
        val address = fragment.address.value
        var type =
            if (fragment.type.value == "all") "" else fragment.type.value
        val `in` = NativeBridge()
        `in`.writeString(address)
        `in`.writeString(type)
        // Every read below must follow the exact order and types of the reply; any read added,
        // dropped or moved shifts all later fields.
        BridgeDispatcher.r(75, `in`)
        val res = RemoteApi.CategoryPage()
        // The count arrives as a long and is truncated to Int; a count of 0 gives an empty array.
        val size2 = `in`.readLong().toInt()
        val array3: Array<RemoteApi.StakeLogEntry?> = arrayOfNulls(size2)
        var __i = 0
        while (__i < size2) {
            val st4 = RemoteApi.StakeLogEntry()
            // Values the record does not keep are read and skipped.
            `in`.readString()
            st4.category = `in`.readString()
            st4.type = `in`.readString()
            st4.label = `in`.readString()
            `in`.readTime()
            `in`.readTime()
            st4.timestamp = `in`.readTime()
            st4.amount =  `in`.readDouble()
            st4.yields =  `in`.readDouble()
            array3[__i] = st4
            __i++
        }
        res.items= array3
        // A long between the entries and the status block is read and discarded to keep the reads
        // aligned.
        `in`.readLong()
        val st6 = RemoteApi.UpdateStatus()
        st6.value = `in`.readString()
        st6.required =  `in`.readFlag()
        res.meta = st6
        `in`.finish()
        res
    }
    swipeR.showRefreshing()
    // When this returns true, the function stops, leaving the adapter and the empty view as they
    // were.
    if (CommonUtils.handleRequestError(
            fragment.requireActivity(),
            stakeRecords.meta
        )
    ) {
        return
    }
    val adapter = fragment.adapter
    val list =
        stakeRecords.items.filterNotNull()
    adapter.items.clear()
    adapter.items.addAll(list)
    adapter.notifyDataSetChanged()
    // The empty view is visible only when the adapter holds no items after the refill.
    if (adapter.itemCount == 0) {
        CommonUtils.setVisible(frameHolder.findView("empty"))
    } else {
        CommonUtils.setInvisible(frameHolder.findView("empty"))
    }
}
