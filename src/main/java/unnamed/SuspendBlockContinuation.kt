@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that runs a suspending block with a receiver: the first resume invokes the block,
 * the second passes its result on, and any further resume fails.
 */
internal class SuspendBlockContinuation<R, T>(
    val blockCompletion: Continuation<T>?,
    val blockContext: CoroutineContext?,
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    val block: suspend R.() -> T,
    val receiver: R
) : ContinuationImpl(completion, context) {
    /**
     * 0 before the block starts, 1 while it runs, 2 once its result has been delivered.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is rethrown before the block ever runs.
                result.getOrThrow()
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
            }
            1 -> {
                label = 2
                // The block's result is returned to the completion, or its exception is rethrown.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
}
