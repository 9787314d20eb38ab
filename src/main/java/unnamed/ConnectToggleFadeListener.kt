/*
 * Fades two parts of the toggle together: each frame copies the animator's Int value into
 * offIcon2's alpha and the background oval stroke paint's alpha, then redraws.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleFadeListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(updater: ValueAnimator) {
        toggle.offIcon2.alpha = updater.animatedValue as Int
        toggle.backgroundOvalStrokePaint.apply {
            this.alpha = updater.animatedValue as Int
            toggle.invalidate()
        }
    }
}
