package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.jvm.internal.Ref

// Stands in for null values while they pass through the channel
private val NULL_VALUE: Any = Any()

// Marks that the source was closed and the last pending value was handled
private val DONE_VALUE: Any = Any()

@Suppress("UNCHECKED_CAST")
@Throws(IllegalArgumentException::class)
internal suspend fun <T> CoroutineScope.debounceInternal(
    timeoutMillis: Function1<T, Long>,
    source: Flow<T>,
    collector: FlowCollector<T>
) {
    // Values arrive through a rendezvous channel
    val values = produce<Any> {
        source.collect { value ->
            send(value ?: NULL_VALUE)
        }
    }
    // null means nothing is pending; DONE_VALUE ends the loop after the final flush.
    val lastValue = Ref.ObjectRef<Any?>().apply { element = null }
    while (lastValue.element !== DONE_VALUE) {
        val timeout = Ref.LongRef()
        val pending = lastValue.element
        if (pending != null) {
            timeout.element = timeoutMillis.invoke((if (pending === NULL_VALUE) null else pending) as T)
            if (timeout.element < 0) {
                throw IllegalArgumentException("Debounce timeout should not be negative")
            }
            // A zero timeout emits at once, so no onTimeout clause is added below.
            if (timeout.element == 0L) {
                val current = lastValue.element
                collector.emit((if (current === NULL_VALUE) null else current) as T)
                lastValue.element = null
            }
        }
        // Wait for the next value, or emit the pending one once its timeout passes
        select<Unit> {
            // The timeout clause exists only while a value is pending. A newer value replaces it
            // and restarts the wait: with 100 ms timeouts, A then B 50 ms later emits only B, 100
            // ms after B.
            if (lastValue.element != null) {
                onTimeout(timeout.element) {
                    val current = lastValue.element
                    collector.emit((if (current === NULL_VALUE) null else current) as T)
                    lastValue.element = null
                }
            }
            values.onReceiveCatching { result ->
                result.onSuccess { lastValue.element = it }
                // A failure cause is rethrown without flushing; a null cause means a normal close.
                result.onFailure { cause ->
                    cause?.let { throw it }
                    // Closed normally: flush the pending value before finishing
                    val current = lastValue.element
                    if (current != null) {
                        collector.emit((if (current === NULL_VALUE) null else current) as T)
                    }
                    lastValue.element = DONE_VALUE
                }
            }
        }
    }
}
