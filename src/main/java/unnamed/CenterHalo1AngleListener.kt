/*
 * Turns each animated float into the toggle's first halo angle, reduced modulo 360 (450F becomes
 * 90F), then asks for a redraw on the next frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

public class CenterHalo1AngleListener(val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        toggle.centerHalo1Angle = ((animator.animatedValue as Float) % 360)
        toggle.postInvalidateOnAnimation()
    }
}
