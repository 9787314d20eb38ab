/*
 * Sends a change-password request through the native bridge and passes the reply to the view model
 * on the main thread. One parcel carries the request into command 131 and is then read back as the
 * status reply, so it is finished only after that read.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.api.ChangePasswordRequest

class PasswordChangeCoroutine(
    private val result: Ref.ObjectRef<ChangePasswordRequest>,
    private val viewModel: ChangePasswordViewModel,
) {
    suspend fun invokeSuspend() {
        val response = Ref.ObjectRef<RemoteApi.StatusReply>()
        val orderDetail = result.element
        val localParcel = NativeBridge()
        // The write order (device info, current password, new password) must match what command
        // 131 reads.
        RemoteApi.writeDeviceInfo(localParcel, orderDetail.accountId!!)
        localParcel.writeString(orderDetail.oldPassword)
        localParcel.writeString(orderDetail.newPassword)
        // Change-password request, command 131
        BridgeDispatcher.r(131, localParcel)
        val loyaltyInfo = RemoteApi.StatusReply()
        RemoteApi.readStatusReply(localParcel, loyaltyInfo)
        localParcel.finish()
        response.element = loyaltyInfo

        withContext(Dispatchers.Main) {
            // Loading is cleared before changeResult is set, whatever status the reply carries.
            viewModel.loading.value = false
            viewModel.changeResult.value = response.element
        }
    }
}
