/*
 * Each frame's Int value sets the alpha of the toggle's connectOnHalo and, via setIconAlpha with
 * the toggle, of its connectOnRingHalo.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ToggleSecondaryAlphaListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(alpha: ValueAnimator) {
        with (toggle.connectOnHalo) {
            setAlpha(alpha.animatedValue as Int)
        }

        toggle.connectOnRingHalo.setIconAlpha( alpha.getAnimatedValue() as Int,toggle)
    }
}
