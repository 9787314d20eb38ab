/*
 * Animator update listener that applies each animated value as alpha to the toggle's two on-state
 * halos and first center halo, and as icon alpha to the second center halo.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class ConnectToggleAlphaListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val connectOnHalo = toggle.connectOnHalo
        // The animator must produce Int values, or each of these casts throws.
        connectOnHalo.setAlpha(animator.animatedValue as Int)
        val connectOnRingHalo = toggle.connectOnRingHalo
        connectOnRingHalo.setAlpha(animator.animatedValue as Int)
        val centerHalo1 = toggle.centerHalo1
        centerHalo1.setAlpha(animator.animatedValue as Int)
        val centerHalo2 = toggle.centerHalo2
        centerHalo2.setIconAlpha(animator.animatedValue as Int, toggle)
    }
}
