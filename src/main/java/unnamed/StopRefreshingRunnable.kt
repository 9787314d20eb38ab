package unnamed

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout

/** Ends a refresh: the header closes and the content settles back. */
class StopRefreshingRunnable(private val layout: PmLikedSwipeRefreshLayout) : Runnable {
    override fun run() {
        layout.initHeader()
        val header = layout.header ?: return
        layout.refreshing = false
        header.onRefreshingChanged(false)
        layout.animateOffsetTo(0f)
    }
}
