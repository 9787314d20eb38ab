/*
 * Fades the off switch and the off icon in step, giving both the same integer from each animation
 * frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class IdleOffSwitchAlphaListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.connectOffSwitch.setAlpha(animation.getAnimatedValue() as Int)
        // The toggle is passed along with the alpha.
        toggle.offIcon.setIconAlpha(
            animation.getAnimatedValue() as Int,
            toggle
        )
    }
}
