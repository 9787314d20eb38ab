package unnamed

import android.view.MotionEvent
import android.view.View
import eco.tachyon.android.widgets.PopupMenu

/** A touch on the popup menu's screen-wide window outside the menu closes it. */
class PopupMenuTouchListener(private val popup: PopupMenu) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val menu = popup.menuLayout
        val inside = event.x >= menu.x && event.x < menu.x + menu.width &&
            event.y >= menu.y && event.y < menu.y + menu.height
        if (!inside && event.action == MotionEvent.ACTION_DOWN) {
            popup.dismiss()
        }
        return true
    }
}
