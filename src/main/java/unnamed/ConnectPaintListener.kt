/*
 * Passes each animated integer frame as an alpha to the toggle's arc paint, together with the
 * toggle itself.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectPaintListener(private val switchTg: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        switchTg.arcPaint.setPaintAlpha(valueAnimator.animatedValue as Int, switchTg)
    }
}
