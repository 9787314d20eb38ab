/*
 * Passes each frame's integer animated value, together with the toggle, to arcPaint.setPaintAlpha;
 * a non-Int value makes the cast throw.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class TogglePaintListener2(connectToggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    private val toggle: ConnectToggle

    init {
        toggle = connectToggle
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.arcPaint.setPaintAlpha(animation.animatedValue as Int, toggle)
    }
}
