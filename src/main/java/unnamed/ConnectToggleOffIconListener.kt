/*
 * Fades the toggle's offIcon2 by passing each frame's animated value, cast to Int, to setIconAlpha
 * with the toggle.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class ConnectToggleOffIconListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        toggle.offIcon2.setIconAlpha(animator.animatedValue as Int, toggle)
    }
}
