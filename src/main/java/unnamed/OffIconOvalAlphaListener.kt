/*
 * On each animation frame, applies the Int alpha value to both offIcon2 and the background oval
 * stroke paint, so the two fade together.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class OffIconOvalAlphaListener(
    val toggle: ConnectToggle
) : ValueAnimator.AnimatorUpdateListener {
    public override fun onAnimationUpdate(anim: ValueAnimator) {
        toggle.offIcon2.setAlpha((anim.getAnimatedValue() as Int))
        val paint = toggle.backgroundOvalStrokePaint
        paint.setPaintAlpha(anim.getAnimatedValue() as Int, toggle)
    }
}
