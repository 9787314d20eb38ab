package eco.tachyon.android.widgets.swipe_refresh

import android.content.Context
import android.widget.FrameLayout

/** The header PmLikedSwipeRefreshLayout shows above its content while it is pulled. */
abstract class HeaderView(context: Context) : FrameLayout(context) {
    /** How far the content must be pulled to refresh, in pixels. */
    abstract val headerHeight: Int

    open fun onPullStart() {}
    open fun onPullToRefresh() {}
    open fun onReleaseToRefresh() {}
    open fun onPullOffsetChanged(offset: Float) {}
    open fun onRefreshingChanged(refreshing: Boolean) {}
}
