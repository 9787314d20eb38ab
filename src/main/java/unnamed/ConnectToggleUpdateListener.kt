/*
 * Hands each animated Float value, together with the toggle, to applyProgress on every animation
 * frame.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

/**
 * 根据属性动画的执行过程来改变属性值
 */
class ConnectToggleUpdateListener(private val toggle: ConnectToggle) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val rate = animation.animatedValue as Float
        applyProgress(rate, toggle)
    }
}
