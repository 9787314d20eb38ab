/*
 * Sends the order request held in orderRef through the native bridge and hands the decoded reply
 * to CreateOrderContinuation on the main thread. The request's content and extra are written into
 * one NativeBridge buffer. After the call, that same buffer is read into a FeatureGate and
 * released. The reply then travels through a shared reference to the continuation.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrderCoroutine(
    private val orderRef: Ref.ObjectRef<RemoteApi.SupportRequest>,
    private val viewModel: PaymentViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val responseRef = Ref.ObjectRef<RemoteApi.FeatureGate>()
        val request = orderRef.element
        // Serialize the request, run bridge call 34 and read the reply back
        val buffer = NativeBridge()
        buffer.writeString(request.content)
        buffer.writeString(request.extra)
        BridgeDispatcher.r(34, buffer)
        val result = RemoteApi.FeatureGate()
        RemoteApi.readFeatureGate(buffer, result)
        buffer.release()
        responseRef.element = result
        // Only the view model update switches to Main; the bridge call runs on whatever dispatcher
        // invoked this coroutine.
        withContext(Dispatchers.Main) {
            CreateOrderContinuation(viewModel, responseRef)(this)
        }
    }
}
