/*
 * Writes the given item details into a native bridge, runs the bridge call, reads a user account
 * back and finishes the bridge, then on the main thread stops loading and publishes the account as
 * the sign-up result.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RemoteApi.ItemDetails
import unnamed.RemoteApi.UserAccount

suspend fun CreateAccountViewModel.loginCreateAccountCoroutine(account: Ref.ObjectRef<ItemDetails>) {
    val userAccount = Ref.ObjectRef<UserAccount>()
    val obj: ItemDetails = account.element
    val bridge = NativeBridge()
    RemoteApi.writeItemDetails(bridge, obj)
    BridgeDispatcher.r(127, bridge)
    val userAccount2 = UserAccount()
    RemoteApi.readUserAccount(bridge, userAccount2)
    bridge.finish()
    userAccount.element = userAccount2
    withContext(Dispatchers.Main) {
        loading.setValue(false)
        signUpResult.setValue(userAccount.element)
    }
}
