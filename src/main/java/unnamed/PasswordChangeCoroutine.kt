package unnamed

import app.bridge.BridgeDispatcher
import bridge.RequestBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasswordChangeCoroutine(
    private val result: Ref.ObjectRef<RemoteApi.OrderDetail>,
    private val viewModel: ChangePasswordViewModel,
) {
    suspend fun invokeSuspend() {
        val response = Ref.ObjectRef<RemoteApi.LoyaltyInfo>()
        val orderDetail = result.element
        val localParcel = RequestBuffer()
        // The write order (device info, reference, note) must match what command 131 reads.
        RemoteApi.writeDeviceInfo(localParcel, orderDetail.buyer)
        localParcel.writeString(orderDetail.reference)
        localParcel.writeString(orderDetail.note)
        // Change-password request, command 131
        BridgeDispatcher.dispatch(131, localParcel)
        val loyaltyInfo = RemoteApi.LoyaltyInfo()
        // The reply is read from the same buffer after dispatch, and it is finished only after the
        // read.
        RemoteApi.readLoyaltyInfo(localParcel, loyaltyInfo)
        localParcel.finish()
        response.element = loyaltyInfo

        withContext(Dispatchers.Main) {
            // Loading is cleared before the result is posted.
            viewModel.loading.k(false)
            viewModel.changeResult.k(response.element)
        }
    }
}
