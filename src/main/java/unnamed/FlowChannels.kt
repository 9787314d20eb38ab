/*
 * Sends every element received from a channel to the flow collector until the channel closes,
 * rethrowing the close cause if there is one. Failures from emit also leave the loop. When consume
 * is true, the channel is cancelled on every exit.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.emitAll(
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            val holder = result.getOrNull()
            if (result.isClosed) {
                val closeError = result.exceptionOrNull()
                // A plain close ends the loop normally; a close with a cause rethrows that cause.
                if (closeError != null) throw closeError
                break
            }
            // A failed result cannot be emitted
            if (result.isFailure) {
                if (result.isClosed) {
                    val closeCause = result.exceptionOrNull()
                    if (closeCause != null) throw closeCause
                }
                throw IllegalStateException("Trying to call 'getOrThrow' on a failed channel result: $holder")
            }
            @Suppress("UNCHECKED_CAST")
            emit(holder as T)
        }
    } catch (e: Throwable) {
        // The failure is kept so the finally block can pass it on as the cancel cause.
        cause = e
        throw e
    } finally {
        // A CancellationException is passed on as is, any other failure is wrapped in one, and a
        // normal finish cancels with a null cause.
        if (consume) channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
    }
}
