/*
 * Shows a full-window, transparent popup holding a white rounded panel with a right-pointing
 * arrow, placed to the left of an anchor view. The constructor builds a full-size FrameLayout as
 * the content view, puts a PopupMenuLayout inside it, and sends touches on that outer layer to
 * PopupMenuTouchListener. Items passed to the one-argument addView of PopupMenuLayout go into a
 * vertical LinearLayout wrapped in a ScrollView. Its onMeasure gives every item one shared width
 * and a fixed height, and its dispatchDraw paints the background path before the items. The panel
 * is positioned by translation once its measured size exists.
 */
package eco.tachyon.android.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import eco.tachyon.android.R
import unnamed.PopupMenuTouchListener
import unnamed.dp
import unnamed.dpFloat
import unnamed.DensityUtils.widthScale

/**
 * The (-1, -1) size equals ViewGroup.LayoutParams.MATCH_PARENT, so the window spans the screen and
 * the panel is moved inside it rather than the window being placed.
 */
class PopupMenu(val context: Context, private val anchor: View) : PopupWindow(-1, -1) {

    var onItemSelected: ((Int) -> Unit)? = null
    /**
     * Assigned inside the apply block below before any read, so the placement code can use it.
     */
    lateinit var menuLayout: ViewGroup

    init {
        isOutsideTouchable = true
        isFocusable = true
        // Lets the window extend past the screen bounds instead of being pushed back inside them.
        isClippingEnabled = false
        // A fully transparent background, so only the shape drawn by PopupMenuLayout shows over
        // the screen.
        setBackgroundDrawable(ColorDrawable(0))
        inputMethodMode = INPUT_METHOD_NOT_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

        val layout = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            menuLayout = PopupMenuLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            addView(menuLayout)
            // Touches on the full-window layer go to PopupMenuTouchListener, built with this
            // popup.
            setOnTouchListener(PopupMenuTouchListener(this@PopupMenu))
        }
        // Place the menu to the left of the anchor, vertically centred on it, once its size is known
        if (menuLayout.isLaidOut && !menuLayout.isLayoutRequested) {
            val location = Rect()
            anchor.getGlobalVisibleRect(location)

            // Global coordinates are used as offsets inside the full-window frame, where the panel
            // starts at its top-left. With centerX 900 and width 300, translationX is 600 minus
            // 10.dp, so the panel's right edge, where the arrow tip is, sits 10.dp left of the
            // anchor's centre.
            menuLayout.translationX = (location.centerX() - 10.dp - menuLayout.width).toFloat()
            // With centerY 500 and height 200, translationY is 400, which puts the panel's
            // vertical middle, and so the arrow, level with the anchor's centre.
            menuLayout.translationY = (location.centerY() - menuLayout.height / 2).toFloat()
        } else {
            // A freshly created panel has no size yet, so placement waits for its first layout.
            menuLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the placement happens once; later layouts do not move the
                    // panel again.
                    view.removeOnLayoutChangeListener(this)
                    val location = Rect()
                    anchor.getGlobalVisibleRect(location)

                    menuLayout.translationX = (location.centerX() - 10.dp - view.width).toFloat()
                    menuLayout.translationY = (location.centerY() - view.height / 2).toFloat()
                }
            })
        }
        contentView = layout
    }

    /**
     * A padded frame that draws its own white background shape and sizes its items itself.
     */
    class PopupMenuLayout(context: Context) : FrameLayout(context) {

        val scrollView = ScrollView(context)
        val linearLayout = LinearLayout(context)
        val cornerRadius = 8.dpFloat
        val padding = 10.dpFloat
        val arrowWidth = 10.dpFloat
        val arrowHeight = 16.dpFloat
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val path = Path()

        init {
            scrollView.isVerticalScrollBarEnabled = false
            // The three-argument addView is not overridden, so the ScrollView becomes this frame's
            // real child.
            addView(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            linearLayout.apply {
                orientation = LinearLayout.VERTICAL
                // SHOW_DIVIDER_MIDDLE draws the divider only between items, inset by
                // dividerPadding.
                dividerDrawable = resources.getDrawable(R.drawable.pop_item_divider)
                dividerPadding = 4.dp
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            }
            scrollView.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The same inset that dispatchDraw uses for the rectangle, so the items lie inside the
            // white shape.
            val size = padding.toInt()
            setPadding(size, size, size, size)
        }

        /**
         * Redirects single-argument adds into the list, so callers add menu items directly to this
         * layout.
         */
        override fun addView(child: View) {
            linearLayout.addView(child)
        }

        override fun dispatchDraw(canvas: Canvas) {
            path.reset()
            // bottom is in parent coordinates; it matches the height because the panel sits at the
            // top of the full-window frame and is moved only by translation.
            val rect = RectF(
                0F + padding,
                0F + padding,
                this.width - padding,
                this.bottom - padding
            )

            val radius = cornerRadius
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom
            val width = rect.width()
            val height = rect.height()

            // 绘制圆角矩形
            path.moveTo(right, top + radius)
            // arcTo with forceMoveTo false joins each arc to the current point with a line, which
            // is how the left edge between the two left corners gets drawn.
            path.arcTo(RectF(right - 2 * radius, top, right, top + 2 * radius), 0f, -90f, false) // 右上角
            path.rLineTo(-(width - 2 * radius), 0f)
            path.arcTo(RectF(left, top, left + 2 * radius, top + 2 * radius), 270f, -90f, false) // 左上角
            path.arcTo(RectF(left, bottom - 2 * radius, left + 2 * radius, bottom), 180f, -90f, false) // 左下角
            path.rLineTo(width - 2 * radius, 0f)
            path.arcTo(RectF(right - 2 * radius, bottom - 2 * radius, right, bottom), 90f, -90f, false) // 右下角
            path.rLineTo(0f, -(height - 2 * radius))
            path.close()

            // 绘制箭头
            path.moveTo(right, bottom - height / 2)
            // A triangle from the vertical middle of the right edge: up by half arrowHeight, out
            // to the tip, back down. As arrowWidth equals padding, the tip reaches the view's
            // right edge.
            path.rLineTo(0f, -arrowHeight / 2)
            path.rLineTo(arrowWidth, (arrowHeight / 2))
            path.rLineTo(-arrowWidth, (arrowHeight / 2))
            path.close()

            paint.color = Color.WHITE
            canvas.drawPath(path, paint)
            // Called after the path is drawn so the items paint on top of the background.
            super.dispatchDraw(canvas)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // 测量子视图
            var map = 0
            // First pass: measures each item at wrap size, capped by widthScale, to find the
            // widest. If items measure 120, 260 and 180 px, map becomes 260.
            for (i in 0 until linearLayout.childCount) {
                val child = linearLayout.getChildAt(i)
                val params = child.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                child.layoutParams = params
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(widthScale, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(widthScale, View.MeasureSpec.AT_MOST)
                )
                map = maxOf(map, child.measuredWidth)
            }
            // Raises the shared width to at least 100.dp.
            map = maxOf(map, 100.dp)
            val itemHeight = 40.dp
            for (i in 0 until linearLayout.childCount) {
                val child = linearLayout.getChildAt(i)
                // The cast holds because LinearLayout stores its children with
                // LinearLayout.LayoutParams.
                val params = child.layoutParams as LinearLayout.LayoutParams
                params.height = itemHeight
                params.width = map
                child.layoutParams = params
            }

            // Exact size: 15.dp wider than the items, and item count times itemHeight tall, so
            // five items give 5 × 40.dp.
            linearLayout.measure(
                View.MeasureSpec.makeMeasureSpec(map + 15.dp, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(linearLayout.childCount * itemHeight, View.MeasureSpec.EXACTLY)
            )

            // FrameLayout then measures the ScrollView and sizes this panel from it plus the
            // padding.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
