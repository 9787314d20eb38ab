/*
 * Stores each animated Float value as the toggle's centerHalo1Angle and requests a redraw on the
 * next animation frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleHaloListener(private val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val animatedValue = animation.animatedValue as Float
        toggle.centerHalo1Angle = animatedValue
        toggle.postInvalidateOnAnimation()
    }
}
