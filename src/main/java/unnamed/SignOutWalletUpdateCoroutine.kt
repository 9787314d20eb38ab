package unnamed

import com.drake.channel.sendTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignOutFragment.signOutWallet() {
    // Waits for the bridge read on the IO dispatcher; the returned string is discarded.
    withContext(Dispatchers.IO) { requestWalletSignOut() }
    // Sent only after the read has finished.
    sendTag("EventUpdateWalletList")
    close()
}
