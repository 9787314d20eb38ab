@file:JvmName("ToggleAnimations")

package unnamed

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import eco.tachyon.android.widgets.ConnectToggle

/** Sets a ConnectToggle layer's alpha and redraws the toggle. */
fun Drawable.setIconAlpha(alpha: Int, toggle: View) {
    this.alpha = alpha
    toggle.invalidate()
}

/** Sets the alpha of one of a ConnectToggle's paints and redraws the toggle. */
fun Paint.setPaintAlpha(alpha: Int, toggle: View) {
    this.alpha = alpha
    toggle.invalidate()
}

/** Sets the sweep of the toggle's arc, in degrees, and redraws it. */
fun applyProgress(sweep: Float, toggle: ConnectToggle) {
    toggle.arcSweep = sweep
    toggle.invalidate()
}
