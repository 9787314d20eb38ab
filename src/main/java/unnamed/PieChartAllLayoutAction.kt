package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Gives the view full constraint layout params and attaches it above pieChartViewAll, aligned to
 * pieChartView.
 */
class PieChartAllLayoutAction(private val viewHolder: ViewResolver, private val idFinder: ViewResolver) :
    Function0<Unit> {
    override fun invoke() {
        // A view without params gets match-parent on both sides first, so the cast below never
        // meets null.
        if (viewHolder.view.layoutParams == null) {
            viewHolder.view.layoutParams = ConstraintLayout.LayoutParams(
                -1,
                -1
            )
        }

        val params = viewHolder.view.layoutParams as ConstraintLayout.LayoutParams
        // width 0 lets the constraints decide the width
        params.width = 0;
        params.d = idFinder.resolveId("pieChartView")
        params.k = idFinder.resolveId("pieChartView")
        params.g = idFinder.resolveId("pieChartView")
        params.i = idFinder.resolveId("pieChartViewAll")
        params.G = 2
        // Setting params back makes the view lay out again; changing the object alone does not.
        viewHolder.view.layoutParams = params
    }
}
