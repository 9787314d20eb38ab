/*
 * Layout step that pins the held view to the start, top and end of pieChartView and above
 * pieChartViewValue, in a packed vertical chain.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

class PieChartLayoutAction(private val viewHolder: ViewNode<*>, private val idFinder: ViewNode<*>) :
    Function0<Unit> {
    override fun invoke() {
        // Missing params default to MATCH_PARENT (-1) in both directions; params that already
        // exist must be ConstraintLayout params, or the cast throws.
        if (viewHolder.view.layoutParams == null) {
            viewHolder.view.layoutParams = ConstraintLayout.LayoutParams(
                -1,
                -1
            )
        }

        val params = viewHolder.view.layoutParams as ConstraintLayout.LayoutParams
        // width 0 lets the constraints decide the width
        params.width = 0
        params.startToStart = idFinder.resolveId("pieChartView")
        params.topToTop = idFinder.resolveId("pieChartView")
        params.endToEnd = idFinder.resolveId("pieChartView")
        params.bottomToTop = idFinder.resolveId("pieChartViewValue")
        // 2 is CHAIN_PACKED.
        params.verticalChainStyle = 2
        viewHolder.view.layoutParams = params
    }
}
