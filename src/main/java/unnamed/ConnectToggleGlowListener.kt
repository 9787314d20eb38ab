package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

/**
 * Each frame copies the animator's Int value into the toggle's arc paint alpha and invalidates the
 * toggle so the glow redraws.
 */
class ConnectToggleGlowListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(updater: ValueAnimator) {
        toggle.arcPaint.apply {
            this.alpha = updater.animatedValue as Int
            toggle.invalidate()
        }
    }
}
