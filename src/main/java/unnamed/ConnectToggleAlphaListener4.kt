/*
 * Fades the on icon and the on switch together, giving both the same animated value on each frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleAlphaListener4(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        toggle.onIcon.setAlpha(animation.getAnimatedValue() as Int)
        toggle.connectOnSwitch.setIconAlpha(
            animation.getAnimatedValue() as Int,
            toggle
        )
    }
}
