/*
 * When invoked, gives binding.view ConstraintLayout params, creating MATCH_PARENT ones if it has
 * none. It then constrains the view's top to stakingLeftIcon's top, its bottom to stakingAmount's
 * top and its start to stakingLeftIcon's end. Finally it sets 10 dp left and top margins and
 * assigns the params back.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Updates staking layout configuration.
 */
class StakingLayoutUpdater(
    val binding: ViewNode<*>,
    val resolver: ViewNode<*>,
) : Function0<Unit> {
    override fun invoke() {
        val view = binding.view
        if (view.layoutParams == null) {
            // Params are created through their (width, height) constructor
            view.layoutParams = ConstraintLayout.LayoutParams::class.java
                .getConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                .newInstance(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
        }
        
        // Configure layout constraints
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // Existing params of a type other than ConstraintLayout.LayoutParams make the cast above
        // throw.
        params.topToTop = resolver.resolveId("stakingLeftIcon")
        params.bottomToTop = resolver.resolveId("stakingAmount")
        params.startToEnd = resolver.resolveId("stakingLeftIcon")
        
        params.leftMargin = DensityUtils.dpToPxCeil(10)
        params.topMargin = DensityUtils.dpToPxCeil(10)
        
        // Assigning the params back through setLayoutParams makes the view request a new layout
        // with them.
        view.layoutParams = params
    }
}
