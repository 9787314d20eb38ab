// Stand-in for the licence-pairing client the wallet asks before selecting or adding a wallet: the
// answer comes from a licence server that cannot be had here, so a session is never on and the
// check always refuses.
package unnamed

import android.content.Context

/** The licence session: each check is recorded; no session is ever valid, so every check refuses. */
object LocalPairingIO {
    @JvmStatic
    var checks = 0
        private set

    @JvmStatic
    fun recordOnResume() {
        checks++
    }

    @JvmStatic
    fun isSessionOnUtc(context: Context?): Boolean = false
}
