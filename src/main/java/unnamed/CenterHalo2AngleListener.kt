/*
 * Passes each animated float unchanged into the toggle's second halo angle and asks for a redraw
 * on the next frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

public class CenterHalo2AngleListener(val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Unlike the first halo, the angle here is not wrapped modulo 360.
        toggle.centerHalo2Angle = ((animator.animatedValue as Float))
        toggle.postInvalidateOnAnimation()
    }
}
