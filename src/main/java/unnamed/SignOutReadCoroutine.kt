/*
 * Sends bridge request 161 through a new NativeBridge, reads its string result, then finishes the
 * bridge.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge

fun requestWalletSignOut(): String {
    val nativeBridge: NativeBridge = NativeBridge()
    BridgeDispatcher.r(161, nativeBridge)
    val read: String = nativeBridge.readString()
    nativeBridge.finish()
    return read
}
