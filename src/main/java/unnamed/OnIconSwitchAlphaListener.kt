/*
 * Copies each frame's integer animated value to the toggle as the onIcon alpha and, through
 * connectOnSwitch.setIconAlpha, as an icon alpha.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

internal class OnIconSwitchAlphaListener(connectToggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {
    private val toggle: ConnectToggle

    init {
        toggle = connectToggle
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values; any other type makes this cast throw.
        toggle.onIcon!!.alpha = animation.animatedValue as Int
        toggle.connectOnSwitch.setIconAlpha(animation.animatedValue as Int, toggle)
    }
}
