/*
 * Invoked as a function, it gives the holder's view vertical centering and a 2dp left margin,
 * first installing match-parent LinearLayout params when the view has none.
 */
package unnamed

import android.view.Gravity
import android.widget.LinearLayout

class ApplyLayoutParams(private val holder: ViewNode<*>) : (() -> Unit) {
    override fun invoke() {
        if (holder.view.layoutParams == null) {
            holder.view.layoutParams = LinearLayout.LayoutParams(-1, -1)
        }
        (holder.view.layoutParams as LinearLayout.LayoutParams).let { layoutParams ->

            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layoutParams.leftMargin = DensityUtils.dpToPxCeil(2)

            // Assigning the params back makes the view pick up the changed gravity and margin on
            // its next layout.
            holder.view.layoutParams = layoutParams

        }
    }
}
