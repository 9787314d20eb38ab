/*
 * Feeds each animation frame's float value into the toggle's connecting angle and asks the toggle
 * to redraw.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectAngleListener(private val toggle: ConnectToggle?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue
        // For example, 725f wraps to 5f.
        toggle!!.connectingAngle = (animatedValue as Float) % 360
        toggle.postInvalidateOnAnimation()
    }
}
