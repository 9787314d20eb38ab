/*
 * Writes the item details into a new NativeBridge packet and hands it to BridgeDispatcher.r with
 * code 128. It then reads a UserAccount back from the same packet, finishes the packet, and sets
 * loginResult on the main thread.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun logIn(item: RemoteApi.ItemDetails, viewModel: LoginViewModel) {
    val packet = NativeBridge()

    RemoteApi.writeItemDetails(packet, item)

    BridgeDispatcher.r(128, packet)
    val user = RemoteApi.UserAccount()
    RemoteApi.readUserAccount(packet,user)
    packet.finish()

    withContext(Dispatchers.Main) {
        logInSave(viewModel,user)
    }


}

suspend  fun logInSave( viewModel: LoginViewModel,user: RemoteApi.UserAccount) {
    viewModel.loginResult.value = user
}
