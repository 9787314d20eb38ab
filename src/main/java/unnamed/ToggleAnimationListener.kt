/*
 * Feeds each frame's Int value into the toggle as the alpha of both center halos, so the animator
 * must produce Int values.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ToggleAnimationListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.centerHalo1.alpha = animation.animatedValue as Int
        toggle.centerHalo2.setIconAlpha(animation.animatedValue as Int, toggle)
    }
}
