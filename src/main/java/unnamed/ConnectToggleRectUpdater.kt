/*
 * Animator listener that copies each frame's animated Rect into the toggle's animRect; the
 * animator must produce Rect values or the cast throws.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Rect
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleRectUpdater(private val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.animRect.set(animation.animatedValue as Rect)
    }
}
