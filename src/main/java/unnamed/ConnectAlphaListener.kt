/*
 * Fades the connect toggle's halo layers in step: each animation frame sets the animator's current
 * Int value as the alpha of three halos and of the second center halo's icon.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectAlphaListener(
    private val toggle: ConnectToggle
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        toggle.connectOnHalo.alpha = it.animatedValue as Int
        toggle.connectOnRingHalo.alpha = it.animatedValue as Int
        toggle.centerHalo1.alpha = it.animatedValue as Int
        // The icon alpha goes through setIconAlpha, which is also given the toggle itself.
        toggle.centerHalo2.setIconAlpha(it.animatedValue as Int, toggle)
    }
}
