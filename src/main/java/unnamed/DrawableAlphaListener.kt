/*
 * Fades the toggle's on-state layers together. Every frame casts the animated value to Int, so the
 * animator must produce integers, and applies it as the alpha of five drawables and the on icon.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class DrawableAlphaListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        toggle.connectOnSwitch.alpha = animator.animatedValue as Int
        toggle.connectOnRingHalo.alpha = animator.animatedValue as Int
        toggle.connectOnHalo.alpha = animator.animatedValue as Int
        toggle.centerHalo1.alpha = animator.animatedValue as Int
        toggle.centerHalo2.alpha = animator.animatedValue as Int

        toggle.onIcon.setIconAlpha(animator.animatedValue as Int, toggle)
    }
}
