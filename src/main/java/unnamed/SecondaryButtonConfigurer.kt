/*
 * Sets up the share button when invoked with it: it gets its id and label, and a click shares the
 * address text read from the view tree at that moment. It is then pinned to both parent edges, 12
 * dp below the other button.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import dsl._ConstraintLayout

/** The receive page's second button, under the first: shares the address. */
class SecondaryButtonConfigurer(
    private val viewId: Int,
    private val layout: _ConstraintLayout,
    private val otherButtonId: Int,
    private val root: View,
    private val addressViewId: Int
) : (AppCompatButton) -> Unit {
    override fun invoke(button: AppCompatButton) {
        button.id = viewId
        button.text = "Share"
        button.isAllCaps = false
        button.setOnClickListener {
            val address = root.findViewById<ConstraintLayout>(ViewIds.contentRoot).findViewById<TextView>(addressViewId).text
            CommonUtils.shareText(button.context, address)
        }
        // Existing ConstraintLayout params are kept. Otherwise width 0 means match constraints, so
        // the start and end constraints stretch it full width, and -2 is WRAP_CONTENT height.
        val params = button.layoutParams as? ConstraintLayout.LayoutParams ?: ConstraintLayout.LayoutParams(0, -2)
        params.topMargin = DensityUtils.dpToPx(12)
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToBottom = otherButtonId
        button.layoutParams = params
    }
}
