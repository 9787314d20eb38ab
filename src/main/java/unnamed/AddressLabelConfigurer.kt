/*
 * Turns a text view into the 12sp "Wallet address" label in secondary text colour, centred
 * horizontally and placed 24dp below the view whose id is topTarget. As a (AppCompatTextView) ->
 * Unit, it can be passed wherever such a function is expected.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import dsl._ConstraintLayout
import eco.tachyon.android.R

/** The receive page's label under the token icon. */
class AddressLabelConfigurer(
    private val viewId: Int,
    private val layout: _ConstraintLayout,
    private val topTarget: Int
) : (AppCompatTextView) -> Unit {
    override fun invoke(view: AppCompatTextView) {
        view.id = viewId
        view.text = "Wallet address"
        view.setTextColor(view.resources.getColor(R.color.text_secondary))
        view.textSize = 12.0f
        // The view's existing ConstraintLayout params are kept, so constraints already set on it
        // survive; otherwise it starts from wrap-content params.
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = DensityUtils.dpToPx(24)
        // Pinning both start and end to the parent centres the view horizontally.
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToBottom = topTarget
        // Assigning the params back is what makes the view use the changed constraints.
        view.layoutParams = params
    }
}
