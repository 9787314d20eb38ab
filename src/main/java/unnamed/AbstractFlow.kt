package unnamed

import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // SafeFlow is the only subclass; its block is invoked directly
            (this as SafeFlow<T>).block(safeCollector)
        } finally {
            // Runs even when the block throws, so the collector's intercepted state is always
            // released.
            safeCollector.releaseIntercepted()
        }
    }
}
