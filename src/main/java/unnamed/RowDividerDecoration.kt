/*
 * getItemOffsets reserves mDividerSize pixels under every row, and onDraw paints into that gap
 * below each attached child. All settings are public fields that default to zero or null, so the
 * caller must set them; at size zero nothing shows.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider under each row of a list: mDividerSize pixels high, drawn with mDivider or else mPaint,
 * inset by mPaddingStart and mPaddingEnd.
 */
class RowDividerDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    val mContext: Context = requireNotNull(context)

    var mPaint: Paint? = null

    var mDividerSize = 0

    var mPaddingStart = 0

    var mPaddingEnd = 0

    var mDivider: Drawable? = null

    /**
     * Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to 3.
     */
    fun dpToPx(dp: Float): Int = (dp * mContext.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = mDividerSize
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + mPaddingStart
        // The horizontal span respects the list's own padding plus the extra insets on each side.
        val right = parent.width - parent.paddingRight - mPaddingEnd
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The divider starts at the child's layout bottom, so it sits in the gap reserved by
            // getItemOffsets.
            val top = child.bottom
            val bottom = top + mDividerSize
            val divider = mDivider
            if (divider != null) {
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            } else {
                // With neither a drawable nor a paint set, the reserved gap stays blank.
                mPaint?.let { c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), it) }
            }
        }
    }
}
