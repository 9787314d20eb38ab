/*
 * Drives both connect halos from one integer-valued animator, setting the on-halo's alpha and the
 * ring halo's icon alpha to the same value each frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ToggleAlphaListener2(
    val toggle: ConnectToggle
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.connectOnHalo.alpha = animation.animatedValue as Int
        toggle.connectOnRingHalo.setIconAlpha(animation.animatedValue as Int, toggle)
    }
}
