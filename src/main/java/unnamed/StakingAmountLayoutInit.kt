/*
 * When invoked, makes sure the holder's view has ConstraintLayout params. It places the view below
 * stakingAmount, aligned to stakingTitle at the start and to stakingLeftIcon at the bottom. It
 * adds a 6dp top margin and a 10dp bottom margin.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout

internal class StakingAmountLayoutInit(holder: ViewNode<*>, resolver: ViewNode<*>) : Function0<Unit> {
    private val holder: ViewNode<*>
    private val resolver: ViewNode<*>

    init {
        this.holder = holder
        this.resolver = resolver
    }

    override fun invoke() {
        // A view without params gets new ConstraintLayout.LayoutParams with -1 for both sizes,
        // which is MATCH_PARENT.
        if (holder!!.view!!.layoutParams == null) {
            holder.view!!.layoutParams =
                ConstraintLayout.LayoutParams::class.java
                    .getConstructor(Int::class.java, Int::class.java)
                    .newInstance(-1, -1)
        }
        // This cast throws if the view already has params of another type.
        val layoutParams = holder.view!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom =  resolver!!.resolveId("stakingAmount")
        layoutParams.startToStart =  resolver!!.resolveId("stakingTitle")
        layoutParams.bottomToBottom =  resolver!!.resolveId("stakingLeftIcon")
        layoutParams.bottomMargin = DensityUtils.dpToPxCeil(10)
        layoutParams.topMargin = DensityUtils.dpToPxCeil(6)
        // Assigning the params back makes the view apply the new constraints.
        holder.view!!.layoutParams = layoutParams
    }
}
