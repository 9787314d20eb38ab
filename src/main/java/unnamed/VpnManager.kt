package unnamed

import app.bridge.TunnelVpnService

/**
 * The VPN connection's state as the native core reports it through TunnelVpnService's status
 * callbacks (230 error, 231 status, 233 stopped), told to the listeners on the main thread.
 * States: 65281 connecting, 65282 connected, 65283 reconnecting, 65285 disconnecting, 65286 disconnected.
 */
class VpnManager private constructor() : Logger.StatusListener {
    interface StateListener {
        fun onVpnStateChanged(state: Int)
        fun onError(err: String?)
    }

    interface ServerListener {
        fun onManualServerChanged(selected: Boolean)
        fun onServerSelected()
    }

    /** Guards both listener lists. */
    @JvmField
    val lock = Any()

    @JvmField
    val stateListeners = ArrayList<StateListener>()

    @JvmField
    val serverListeners = ArrayList<ServerListener>()

    @Volatile
    var state = DISCONNECTED
        private set

    /** The state before the current one. */
    @Volatile
    var lastState = DISCONNECTED
        private set

    /** Set while a reconnect waits for the old connection to stop. */
    @Volatile
    var pendingReconnect = false

    fun addServerListener(listener: ServerListener) {
        synchronized(lock) {
            addListener(serverListeners, listener)
        }
    }

    /** Tells the server listeners that the selection changed; manual is true for a manual server. */
    fun notifyServerChanged(manual: Boolean) {
        CommonUtils.runOnMainThread(Runnable {
            val listeners = synchronized(lock) { ArrayList(serverListeners) }
            for (listener in listeners) {
                listener.onManualServerChanged(manual)
                listener.onServerSelected()
            }
        })
    }

    fun setState(newState: Int) {
        CommonUtils.runOnMainThread(Runnable {
            if (newState != state) {
                lastState = state
                state = newState
            }
            val listeners = synchronized(lock) { ArrayList(stateListeners) }
            for (listener in listeners) {
                listener.onVpnStateChanged(newState)
            }
        })
    }

    override fun onMessage(message: String?) {
        pendingReconnect = false
        CommonUtils.runOnMainThread(Runnable {
            val listeners = synchronized(lock) { ArrayList(stateListeners) }
            for (listener in listeners) {
                listener.onError(message)
            }
        })
    }

    override fun onStatus(status: String?) {
        // While a reconnect runs, every step of it shows as reconnecting until it is connected.
        val reconnecting = pendingReconnect || state == RECONNECTING
        when (status) {
            "Connecting" -> setState(if (reconnecting) RECONNECTING else CONNECTING)
            "Connected" -> setState(CONNECTED)
            "Disconnecting" -> setState(if (reconnecting) RECONNECTING else DISCONNECTING)
        }
    }

    override fun onStopped() {
        if (pendingReconnect) {
            pendingReconnect = false
            VpnConnector.sendConnect()
        } else {
            setState(DISCONNECTED)
        }
    }

    companion object {
        const val CONNECTING = 65281
        const val CONNECTED = 65282
        const val RECONNECTING = 65283
        const val DISCONNECTING = 65285
        const val DISCONNECTED = 65286

        private val shared: VpnManager by lazy {
            VpnManager().also { TunnelVpnService.statusListener = it }
        }

        @JvmStatic
        fun getInstance(): VpnManager = shared

        @JvmStatic
        fun <T> addListener(list: MutableList<T>, listener: T) {
            if (!list.contains(listener)) {
                list.add(listener)
            }
        }

        @JvmStatic
        fun <T> removeListener(list: MutableList<T>, listener: T) {
            list.remove(listener)
        }
    }
}
