/*
 * Sets up a button inside a constraint layout: gives it its id and text, makes a click copy the
 * text of the view with addressViewId, and pins it below that view across the parent's width.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import dsl._ConstraintLayout

/** The receive page's first button, under the address: copies the address. */
class PrimaryButtonConfigurer(
    private val viewId: Int,
    private val layout: _ConstraintLayout,
    private val otherButtonId: Int,
    private val root: View,
    private val addressViewId: Int
) : (AppCompatButton) -> Unit {
    override fun invoke(button: AppCompatButton) {
        button.id = viewId
        button.text = "Copy address"
        button.isAllCaps = false
        button.setOnClickListener(CopyTextClickListener(button, root, addressViewId))
        // Reuses existing constraint params; otherwise width 0 (match constraints) and height -2
        // (WRAP_CONTENT), so the start and end constraints set the width.
        val params = button.layoutParams as? ConstraintLayout.LayoutParams ?: ConstraintLayout.LayoutParams(0, -2)
        params.topMargin = DensityUtils.dpToPx(32)
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToBottom = addressViewId
        button.layoutParams = params
    }
}
