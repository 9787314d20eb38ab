package unnamed

/**
 * Emits every channel value until the channel closes. A close with a cause rethrows that cause.
 */
suspend fun <T> ValueCollector<T>.emitAll(
    channel: ValueChannel<T>,
    consume: Boolean
) {
    // A failed collector must not receive any further values
    if (this is FailedCollector) throw error
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            val holder = result.holder
            if (holder is ReceiveResult.Closed) {
                val closeError = result.exceptionOrNull()
                if (closeError != null) throw closeError
                break
            }
            // A failed result cannot be emitted
            if (holder is ReceiveResult.Failed) {
                if (holder is ReceiveResult.Closed) {
                    val closeCause = holder.cause
                    if (closeCause != null) throw closeCause
                }
                throw IllegalStateException("Trying to call 'getOrThrow' on a failed channel result: $holder")
            }
            @Suppress("UNCHECKED_CAST")
            emit(holder as T)
        }
    } catch (e: Throwable) {
        // The cause is kept so a consumed channel is cancelled with it. On a normal close it stays
        // null.
        cause = e
        throw e
    } finally {
        // The channel is cancelled only when consume is set.
        if (consume) channel.cancelConsumed(cause)
    }
}
