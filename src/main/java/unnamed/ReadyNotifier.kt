package unnamed

/** Listeners waiting for the core to be ready (privacy consent given, request 119). */
object ReadyNotifier {
    interface Listener {
        fun onReady()
    }

    @JvmField
    val listeners: MutableList<Listener> = ArrayList()

    @JvmStatic
    val isReady: Boolean
        get() {
            val bridge = RequestFactory.createRequest(119)
            val ready = bridge.readFlag()
            bridge.finish()
            return ready
        }
}
