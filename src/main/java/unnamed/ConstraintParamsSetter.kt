/*
 * Lays a view out as a thin bar along the bottom of a ConstraintLayout parent, spanning its full
 * width. If the view has no params yet, match-parent constraint params are created first.
 */
package unnamed

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class ConstraintParamsSetter(private val holder: ViewNode<*>) : Function0<Unit> {
    override fun invoke() {
        // Any params the view already has must be ConstraintLayout.LayoutParams, or the cast below
        // throws ClassCastException.
        if (holder.view.layoutParams == null) {
            holder.view.layoutParams = ConstraintLayout.LayoutParams::class.java.getConstructor(
                Int::class.java,
                Int::class.java
            ).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        (holder.view.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // Width 0 means match constraint, so with start and end tied to the parent the bar
            // spans the parent's width.
            width = 0
            height = DensityUtils.floatDpToPx(0.5f)
        }.also {
            // Assigning the edited params back makes the view request a new layout with them.
            holder.view.layoutParams = it
        }
    }
}
