package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

/**
 * Copies each animated float frame into the toggle's connecting angle and schedules a redraw on
 * the next animation frame.
 */
class RelayoutSpinAngleListener(private val switchTg: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        switchTg.connectingAngle = valueAnimator.animatedValue as Float

        switchTg.postInvalidateOnAnimation()
    }
}
