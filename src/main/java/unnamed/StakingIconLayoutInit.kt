/*
 * Pins the host view to its ConstraintLayout parent's start, top and bottom edges, first giving it
 * match-parent params if it has none.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

class StakingIconLayoutInit(private val host: ViewNode<*>) : Function0<Unit> {
    override fun invoke() {
        if (host.view.layoutParams == null) {
            host.view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        }
        // The cast throws if the view already carries params of another layout type.
        val layoutParams = host.view.layoutParams as ConstraintLayout.LayoutParams
        val node = host
        layoutParams.apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Assigning the params back makes the view pick up the changed constraints.
        node.view.layoutParams = layoutParams
    }
}
