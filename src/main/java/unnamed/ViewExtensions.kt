package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView

/** View visibility in the extension form the screens use (the same as CommonUtils.setGone/setVisible/setInvisible). */
fun View.setGone() = CommonUtils.setGone(this)

fun View.setVisible() = CommonUtils.setVisible(this)

fun View.setInvisible() = CommonUtils.setInvisible(this)

/** Creates a text view in this layout, lets init configure it, adds it and returns it. */
fun ViewGroup.addTextView(init: AppCompatTextView.() -> Unit): AppCompatTextView {
    val view = AppCompatTextView(context)
    view.init()
    addView(view)
    return view
}

/** Focuses the view and opens the soft keyboard on it. */
fun View.appear() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, 0)
}
