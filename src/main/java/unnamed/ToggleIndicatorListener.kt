/*
 * Passes each frame's Float animated value, together with the toggle, to applyProgress; any other
 * value type makes the cast throw.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class ToggleIndicatorListener(connectToggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    private val toggle: ConnectToggle

    init {
        toggle = connectToggle
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        applyProgress(animation.animatedValue as Float, toggle)
    }
}
