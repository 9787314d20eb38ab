package unnamed

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout

/** Adds the refresh header once the layout has its content. */
class InitRunnable(private val layout: PmLikedSwipeRefreshLayout) : Runnable {
    override fun run() = layout.initHeader()
}
