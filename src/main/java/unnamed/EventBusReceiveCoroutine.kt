/*
 * Runs the stored suspend block with the given scope as receiver and the stored tag string as its
 * argument.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class EventBusReceiveCoroutine(
    private val block: suspend CoroutineScope.(String) -> Unit,
    private val tag: String
) {
    suspend fun run(scope: CoroutineScope) {
        block.invoke(scope, tag)
    }
}
