package unnamed

import com.drake.channel.sendTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignOutFragment.SignOutWalletUpdateCoroutine() {
    // Waits for the bridge read on the IO dispatcher; the returned string is discarded.
    withContext(Dispatchers.IO) { SignOutReadCoroutine() }
    // Sent only after the read has finished.
    sendTag("EventUpdateWalletList")
    close()
}
