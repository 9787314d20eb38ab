/*
 * Feeds each animated Float into the toggle's connecting angle, then asks for a redraw on the next
 * animation frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class ConnectToggleAngleListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        toggle.setConnectingAngle(animator.animatedValue as Float)
        toggle.postInvalidateOnAnimation()
    }
}
