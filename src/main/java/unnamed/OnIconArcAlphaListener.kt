/*
 * Fades the toggle's on-icon and arc paint together from one animated int alpha, then asks for a
 * redraw.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

public class OnIconArcAlphaListener(val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        toggle.onIcon.alpha = animator.animatedValue as Int

        toggle.arcPaint.alpha = animator.animatedValue as Int

        // Once the fade reaches 0, the connecting angle is also reset to 0.
        if (toggle.arcPaint.alpha == 0) {
            toggle.connectingAngle = 0F
        }

        toggle.postInvalidateOnAnimation()
    }
}
