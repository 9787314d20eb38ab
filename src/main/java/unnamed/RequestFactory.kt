package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge

/** Native core requests: a new bridge, its one optional string argument, the request, the reply. */
object RequestFactory {
    @JvmStatic
    fun createRequest(code: Int): NativeBridge = createRequest(null, code)

    /** A null argument writes nothing. */
    @JvmStatic
    fun createRequest(argument: String?, code: Int): NativeBridge {
        val bridge = NativeBridge()
        if (argument != null) {
            bridge.writeString(argument)
        }
        BridgeDispatcher.r(code, bridge)
        return bridge
    }

    /** Whether the core is ready for requests that go out to the network (request 119). */
    @JvmStatic
    fun isReady(): Boolean {
        val bridge = createRequest(119)
        val ready = bridge.readFlag()
        bridge.finish()
        return ready
    }
}
