/*
 * Passes each frame's Float value from a progress animator to applyProgress, together with the
 * toggle being animated.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectProgressListener2(
    private val toggle: ConnectToggle
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        applyProgress(animation.animatedValue as Float, toggle)
    }
}
