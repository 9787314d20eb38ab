/*
 * Sets up the receive page's token icon when the layout builder creates it. It gives the icon its
 * id, picks the picture by asset type, and adds constraints that centre it horizontally at a 24 dp
 * margin below the parent's top.
 */
package unnamed

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import dsl._ConstraintLayout
import eco.tachyon.android.R

/** The receive page's token icon: 48 dp, centred at the top. */
class ImageViewConfigurer(
    private val viewId: Int,
    private val layout: _ConstraintLayout,
    private val fragment: TransactionReceiveFragment
) : (AppCompatImageView) -> Unit {
    override fun invoke(view: AppCompatImageView) {
        view.id = viewId
        // Only the exact asset type "BTVsys" gets the logo; any other value, including null, gets
        // the default icon.
        view.setImageResource(if (fragment.assetType == "BTVsys") R.drawable.ic_nav_vsys_logo else R.drawable.icon_default)
        // Params already on the view are reused with their own size; only a view without
        // ConstraintLayout params gets 48 by 48 dp.
        val params = view.layoutParams as? ConstraintLayout.LayoutParams
            ?: ConstraintLayout.LayoutParams(DensityUtils.dpToPx(48), DensityUtils.dpToPx(48))
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = DensityUtils.dpToPx(24)
        // Assigning the params back makes the view lay out again with the new constraints.
        view.layoutParams = params
    }
}
