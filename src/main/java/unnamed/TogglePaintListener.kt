/*
 * Applies each frame's Int value as the alpha of the toggle's arc paint; a non-Int value throws
 * ClassCastException.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class TogglePaintListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.arcPaint.setPaintAlpha(animation.animatedValue as Int, toggle)
    }
}
