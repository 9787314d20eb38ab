/*
 * Animator listener that copies each frame's Int value into the alpha of both centre halos on the
 * toggle, then invalidates the toggle so it redraws.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleAlphaUpdater(private val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.centerHalo1.apply {
            alpha = animation.animatedValue as Int
        }
        toggle.centerHalo2.apply {
            alpha = animation.animatedValue as Int
        }
        toggle.invalidate()
    }
}
