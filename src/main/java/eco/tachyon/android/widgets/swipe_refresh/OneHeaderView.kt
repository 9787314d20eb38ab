/*
 * Changes one gray, centered label's text as the pull state changes. The label is as tall as
 * headerHeight and pinned to the header's bottom.
 */
package eco.tachyon.android.widgets.swipe_refresh

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import unnamed.dp

/** A one-line header: tells whether to pull, release or wait. */
class OneHeaderView(context: Context) : HeaderView(context) {
    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        text = "Pull to refresh"
    }

    /**
     * Declared after label and before init, so it is already set when init uses it as the label's
     * height.
     */
    override val headerHeight: Int = 56.dp

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.BOTTOM))
    }

    override fun onPullToRefresh() {
        label.text = "Pull to refresh"
    }

    override fun onReleaseToRefresh() {
        label.text = "Release to refresh"
    }

    override fun onRefreshingChanged(refreshing: Boolean) {
        // When a refresh ends, the label goes back to the pull prompt.
        label.text = if (refreshing) "Refreshing…" else "Pull to refresh"
    }
}
