/*
 * Each frame's Int value goes, with the toggle, to setPaintAlpha on its backgroundOvalStrokePaint;
 * the animator must yield Ints.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class TogglePaintAlphaListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.backgroundOvalStrokePaint.setPaintAlpha( animation.getAnimatedValue() as Int,toggle)
    }

}
