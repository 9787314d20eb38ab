package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

/**
 * Each frame copies the animator's Int value into the background oval stroke paint's alpha and
 * invalidates the toggle to redraw it.
 */
class ConnectToggleShadowListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(updater: ValueAnimator) {
        toggle.backgroundOvalStrokePaint.apply {
            this.alpha = updater.animatedValue as Int
            toggle.invalidate()
        }
    }
}
