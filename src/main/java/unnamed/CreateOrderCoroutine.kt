package unnamed

import bridge.BridgeBuffer
import app.bridge.BridgeDispatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrderCoroutine(
    private val orderRef: Ref.ObjectRef<Messages.SupportRequest>,
    private val viewModel: PaymentViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val responseRef = Ref.ObjectRef<Messages.FeatureGate>()
        val request = orderRef.element
        // Serialize the request, run bridge call 34 and read the reply back
        val buffer = BridgeBuffer()
        Messages.writeTo(buffer, request.content)
        buffer.put(request.extra)
        BridgeDispatcher.call(34, buffer)
        val result = Messages.FeatureGate()
        // The reply must be read back before the buffer is released, since one buffer carries both
        // request and reply.
        Messages.readFrom(buffer, result)
        buffer.release()
        responseRef.element = result
        // The response is handed on through the main dispatcher.
        withContext(Dispatchers.Main) {
            CreateOrderContinuation(viewModel, responseRef)(this)
        }
    }
}
