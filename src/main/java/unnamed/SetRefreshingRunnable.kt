package unnamed

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout

/** Starts a refresh as a pull would (header open, listener told), or ends one. */
class SetRefreshingRunnable(private val layout: PmLikedSwipeRefreshLayout, private val refreshing: Boolean) : Runnable {
    override fun run() {
        if (!refreshing) {
            StopRefreshingRunnable(layout).run()
            return
        }
        layout.initHeader()
        val header = layout.header ?: return
        layout.refreshing = true
        header.onRefreshingChanged(true)
        layout.animateOffsetTo(layout.triggerOffset)
        layout.refreshListener?.onRefresh()
    }
}
