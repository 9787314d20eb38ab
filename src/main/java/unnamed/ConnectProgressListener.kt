/*
 * Hands each frame's animated float and the toggle to applyProgress, and a null toggle throws on
 * the first frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectProgressListener(private val toggle: ConnectToggle?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        applyProgress(valueAnimator.animatedValue as Float, toggle!!)
    }
}
