/*
 * Sets the owner view's top margin to 48dp rounded up to pixels, first creating match-parent
 * FrameLayout params if the view has none.
 */
package unnamed

import android.widget.FrameLayout

class FrameTopMarginTask(
    val owner: ViewNode<*>
) : () -> Unit {
    override fun invoke() {
        owner.view.run {
            if (layoutParams == null) layoutParams = FrameLayout.LayoutParams(-1, -1)
            (layoutParams as FrameLayout.LayoutParams).run {
                topMargin = DensityUtils.dpToPxCeil(48)
                layoutParams = this
            }
        }
    }
}
