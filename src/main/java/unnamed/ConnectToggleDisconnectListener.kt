package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import eco.tachyon.android.widgets.ConnectToggle

/**
 * Ends the "off" look once the off switch has faded at the start of connecting: the switch and
 * the top "off" icon, which no connecting animator fades, are cleared.
 */
class ConnectToggleDisconnectListener(private val toggle: ConnectToggle) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        toggle.connectOffSwitch.alpha = 0
        toggle.offIcon.setIconAlpha(0, toggle)
    }
}
