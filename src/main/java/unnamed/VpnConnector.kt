package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.bridge.TunnelVpnService
import com.drake.channel.sendEvent

/** Starts and stops the VPN through the native core (requests 40 connect, 41 disconnect). */
object VpnConnector {
    /** How long a connect waits for TunnelVpnService to be created. */
    private const val SERVICE_WAIT_MILLIS = 5000L

    /**
     * Connects. needsReward is true when the fast node's time is used up for a user who is not
     * VIP: then no connection is made and the reward ad is offered ("reward_not_ready"). A connect
     * with firstConnect false while a connection is up reconnects: the old one is stopped first.
     */
    @JvmStatic
    fun connect(activity: FragmentActivity, reward: RewardAdLoader, needsReward: Boolean, firstConnect: Boolean) {
        Logger.log("VpnConnector", "connect needsReward=$needsReward first=$firstConnect placement=${reward.placement}")
        if (needsReward) {
            sendEvent("reward_not_ready")
            return
        }
        val manager = VpnManager.getInstance()
        if (TunnelVpnService.instance == null) {
            activity.startService(Intent(activity, TunnelVpnService::class.java))
        }
        val state = manager.state
        if (!firstConnect && (state == VpnManager.CONNECTED || state == VpnManager.CONNECTING || state == VpnManager.RECONNECTING)) {
            manager.pendingReconnect = true
            manager.setState(VpnManager.RECONNECTING)
            disconnect()
            return
        }
        sendConnect()
    }

    /**
     * Sends the connect request for the selected server once TunnelVpnService exists (the core's
     * tunnel callbacks use it).
     */
    @JvmStatic
    fun sendConnect() {
        CommonUtils.runInBackground(Runnable {
            val deadline = System.currentTimeMillis() + SERVICE_WAIT_MILLIS
            while (TunnelVpnService.instance == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
            }
            VpnManager.getInstance()
            val bridge = app.bridge.NativeBridge()
            bridge.writeBoolean(false)
            app.bridge.BridgeDispatcher.r(40, bridge)
            val started = bridge.readFlag()
            bridge.finish()
            Logger.log("VpnConnector", "connect started=$started")
        })
    }

    /** Asks the core to disconnect (request 41). */
    @JvmStatic
    fun disconnect() {
        VpnManager.getInstance()
        val bridge = RequestFactory.createRequest(41)
        bridge.finish()
    }

    /** The fast node's time is used up for a user who is not VIP: an open connection is closed. */
    @JvmStatic
    fun onFastTimeUp() {
        val state = VpnManager.getInstance().state
        if (state == VpnManager.CONNECTED || state == VpnManager.CONNECTING || state == VpnManager.RECONNECTING) {
            disconnect()
        }
    }
}
