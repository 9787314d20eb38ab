/*
 * Invokes the stored suspend block with the caller's scope as receiver and the stored
 * FlowCollector as argument.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlowCoroutine<R>(
    private val block: suspend CoroutineScope.(FlowCollector<R>) -> Unit,
    private val t: FlowCollector<R>
) {
    suspend fun run(scope: CoroutineScope) {
        block.invoke(scope, t)
    }
}
