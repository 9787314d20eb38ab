/*
 * Passes each float frame of the animator to applyProgress together with the held ConnectToggle.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleFloatListener(val toggle: ConnectToggle): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        applyProgress(animation.animatedValue as Float, toggle)
    }
}
