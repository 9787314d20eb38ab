package unnamed

import android.view.View
import com.drake.channel.sendEvent

/** The home screen's connect button: connects when disconnected, otherwise disconnects. */
class ToggleClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (VpnManager.getInstance().state) {
            VpnManager.DISCONNECTED -> {
                // A session the user started: its end may offer the rating prompt.
                fragment.ratingPending = true
                sendEvent("connet_vpn")
            }
            VpnManager.DISCONNECTING -> Logger.log("TY_LOG=====", "disconnecting, ${fragment.javaClass.simpleName} waits")
            else -> VpnConnector.disconnect()
        }
    }
}
