package unnamed

import kotlinx.coroutines.withContext

suspend fun SignOutFragment.SignOutWalletUpdateCoroutine() {
    // Waits for the bridge read on p02.b; the returned string is discarded.
    withContext(p02.b) { SignOutReadCoroutine() }
    // Sent only after the read has finished.
    Analytics.send("EventUpdateWalletList")
    b()
}
