/*
 * Sets the holder view's layout params to LinearLayout params, creating match-parent ones when
 * none exist, then centers vertically with an 8 dp left margin.
 */
package unnamed

import android.widget.LinearLayout
import kotlin.jvm.internal.Lambda

class LayoutParamsInitializer(
    val holder: ViewNode<*>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (holder.view.layoutParams == null) {
            // -1 is MATCH_PARENT for both width and height.
            holder.view.layoutParams = LinearLayout.LayoutParams(-1, -1)
        }
        holder.view.layoutParams.let { lp ->
            lp as LinearLayout.LayoutParams
        }.apply {
            // 16 is Gravity.CENTER_VERTICAL; reassigning the params applies the changes.
            gravity = 16
            leftMargin = DensityUtils.dpToPxCeil(8)
            holder.view.layoutParams = this
        }
    }
}
