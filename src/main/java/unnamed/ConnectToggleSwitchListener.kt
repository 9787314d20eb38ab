package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

/** Fades the toggle's "on" switch: the animator's Int value is its alpha. */
class ConnectToggleSwitchListener(private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        toggle.connectOnSwitch.setIconAlpha(animation.animatedValue as Int, toggle)
    }
}
