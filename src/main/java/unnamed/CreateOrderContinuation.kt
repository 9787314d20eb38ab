/*
 * Copies the reply held in a shared reference into the view model's order response;
 * CreateOrderCoroutine runs it on the main dispatcher.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class CreateOrderContinuation(
    private val viewModel: PaymentViewModel,
    private val responseRef: Ref.ObjectRef<RemoteApi.FeatureGate>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.orderResponse.value = responseRef.element
    }
}
