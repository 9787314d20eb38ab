/*
 * Copies each animation frame's Rect into the toggle's animRect; the animator must produce Rect
 * values, or the cast throws.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Rect
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleRectListener(
    val toggle: ConnectToggle,
) : ValueAnimator.AnimatorUpdateListener {
    public override fun onAnimationUpdate(anim: ValueAnimator) {
        toggle.animRect.set((anim.getAnimatedValue() as Rect))
    }
}
