/*
 * Writes the device info and push token from the held notification settings into a NativeBridge
 * buffer, passes it to BridgeDispatcher.r, then reads a feature gate back from the same buffer and
 * stores it as an auth holder's session. The holder is then handed, on the main dispatcher, to the
 * nested class, which clears the view model's checking flag and publishes the holder's contents as
 * order state.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckOrderCoroutine(
    private val orderHolder: Ref.ObjectRef<RemoteApi.NotificationSettings>,
    private val viewModel: SubscriptionMainViewModel
) {
    suspend fun run() {
        val holder = Ref.ObjectRef<RemoteApi.AuthHolder>()
        val settings = orderHolder.element
        val buffer = NativeBridge()
        RemoteApi.writeDeviceInfo(buffer, settings.device)
        buffer.writeString(settings.pushToken)
        BridgeDispatcher.r(32, buffer)
        // The feature gate is read only after the bridge call, so the reply comes back through the
        // buffer that carried the request.
        val authHolder = RemoteApi.AuthHolder()
        val featureGate = RemoteApi.FeatureGate()
        RemoteApi.readFeatureGate(buffer, featureGate)
        authHolder.session = featureGate
        buffer.finish()
        holder.element = authHolder
        withContext(Dispatchers.Main) { UpdateOrderStateCoroutine(viewModel, holder).run() }
    }

    class UpdateOrderStateCoroutine(
            private val viewModel: SubscriptionMainViewModel,
            private val holder: Ref.ObjectRef<RemoteApi.AuthHolder>
    ) {
        fun run() {
            // checking is posted before orderState, so observers see the check end first and then
            // the new state.
            viewModel.checking.postValue(false)
            viewModel.orderState.postValue(holder.element)
        }
    }
}
