package unnamed

import android.view.View
import eco.tachyon.android.R

class ThrottledClickListener(
    private val view: View,
    private val callback: (view: View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The default of -601 with a 600ms delay lets the first click always pass: now minus -601
        // is at least 600.
        val lastClickTime: Long = view.getTag(R.id.et_text) as Long? ?: -601L
        // A view can override the throttle delay through this tag.
        val throttleDelay: Long = view.getTag(R.id.title_icon) as Long? ?: 600L
        if ((currentTimeMillis - lastClickTime) >= throttleDelay) {
            // enough time since the last click, call real callback and set the new click time
            view.setTag(R.id.et_text, currentTimeMillis)
            callback(v as View)
        }
    }
}
