/*
 * On each frame, sets the toggle's connecting angle to the float value modulo 360 (e.g. 450
 * becomes 90), then requests a redraw on the next animation frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectingAngleListener(val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.setConnectingAngle((animation.animatedValue as Float) % 360)
        toggle.postInvalidateOnAnimation()
    }
}
