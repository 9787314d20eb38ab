/*
 * Passes each frame's float animated value, together with the toggle, to applyProgress, so the
 * toggle's progress follows the animator.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ToggleProgressListener(
    val toggle: ConnectToggle
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        applyProgress(animation.animatedValue as Float, toggle)
    }
}
