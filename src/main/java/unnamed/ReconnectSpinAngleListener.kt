/*
 * Spins the toggle's connecting indicator: each frame stores the Float value reduced modulo 360,
 * so 450 becomes 90, and asks for a redraw on the next animation frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ReconnectSpinAngleListener(private val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.connectingAngle = animation.animatedValue as Float % 360
        toggle.postInvalidateOnAnimation()
    }
}
