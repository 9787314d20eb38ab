/*
 * On each animator frame, applies the Int animated value as alpha to both halos; a non-Int
 * animator makes the cast throw.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ToggleAlphaAnimationListener(private val connectToggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        connectToggle.connectOnHalo.alpha = animation.animatedValue as Int
        connectToggle.connectOnRingHalo.setIconAlpha(animation.animatedValue as Int, connectToggle)
    }
}
