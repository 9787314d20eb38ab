/*
 * Sizes a view to its content, centered horizontally with a 20 dp top margin inside a LinearLayout
 * parent. If the view has no params yet, match-parent linear params are created first.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

class LinearParamsSetter(private val holder: ViewNode<*>) : Function0<Unit> {
    override fun invoke() {
        // Any params the view already has must be LinearLayout.LayoutParams, or the cast below
        // throws.
        if (holder.view.layoutParams == null) {
            holder.view.layoutParams = LinearLayout.LayoutParams::class.java.getConstructor(
                Int::class.java,
                Int::class.java
            ).newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        (holder.view.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            // The margin is 20 dp converted to pixels and rounded up.
            topMargin = DensityUtils.dpToPxCeil(20)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }.also {
            holder.view.layoutParams = it
        }
    }
}
