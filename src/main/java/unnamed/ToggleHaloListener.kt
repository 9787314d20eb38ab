/*
 * Rotates the toggle's center halo on each frame by taking the animated angle modulo 360 (e.g. 370
 * becomes 10), then requests a redraw on the next frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ToggleHaloListener(
    val toggle: ConnectToggle
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.run {
            centerHalo1Angle = ((animation.animatedValue as Float) % 360)
            postInvalidateOnAnimation()
        }
    }
}
