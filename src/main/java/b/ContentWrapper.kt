/*
 * Lays out a single child over the whole view, records the system window insets the window
 * delivers, and keeps the soft keyboard from lingering. Insets arrive through fitSystemWindows on
 * KitKat or onApplyWindowInsets otherwise; both store them in one shared Rect and then call every
 * registered listener. A touch down outside the focused EditText hides the keyboard before the
 * event is passed on. Listeners are dropped on detach.
 */
package b

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ContentWrapper @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Each listener is handed the systemInsets Rect itself, the same object on every call, so a
     * listener that keeps the reference sees later updates.
     */
    val insetsListeners: MutableList<(Rect) -> Unit> = ArrayList()
    private val systemInsets = Rect()
    private val focusedRect = Rect()
    var attachToParent = true

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun notifyInsetsListeners() {
        for (insetsListener in insetsListeners) {
            insetsListener(systemInsets)
        }
    }

    /**
     * Follows the focusedChild chain downward and returns the first EditText met; returns null
     * when the chain ends at a null focusedChild or at a view that is neither an EditText nor a
     * ViewGroup.
     */
    fun findFocusedEditText(view: View?): View? {
        if (view is EditText) {
            return view
        } else if (view is ViewGroup) {
            return findFocusedEditText(view.focusedChild)
        }
        return null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focused = findFocusedEditText(focusedChild)
            if (focused != null) {
                // The field's bounds in this view's own coordinates, the ones the event carries.
                focused.getDrawingRect(focusedRect)
                offsetDescendantRectToMyCoords(focused, focusedRect)
                // A touch inside the field keeps the keyboard open; only a down outside it hides
                // it. Any exception from hiding is printed and swallowed, and the event is still
                // dispatched below.
                if (!focusedRect.contains(ev.x.toInt(), ev.y.toInt())) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    try {
                        imm.hideSoftInputFromWindow(windowToken, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Exactly one child is required; zero or several children make layout throw.
        if (childCount != 1) {
            throw IllegalArgumentException("child count must == 1")
        }
        val child = getChildAt(0)
        child.layout(l, t, r, b)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val child = getChildAt(0)
        child.measure(widthMeasureSpec, heightMeasureSpec)
    }

    //* DISPATCH WINDOW INSET
    public override fun fitSystemWindows(insets: Rect?): Boolean {
        // Hook the old way
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // On KitKat the insets come through this call; the !! makes a null insets throw here.
            systemInsets.set(insets!!)
            notifyInsetsListeners()
        }
        return super.fitSystemWindows(insets)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // The indexed assignment maps to Rect.set(left, top, right, bottom). The insets are
        // returned unchanged and super is not called.
        systemInsets[insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight] = insets.systemWindowInsetBottom
        notifyInsetsListeners()
        return insets
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners do not survive detaching; they must be added again after the view is
        // reattached.
        insetsListeners.clear()
    }
}
