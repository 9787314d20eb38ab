@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs the block with itself on the first resumption and hands back the result on the second.
internal class BlockContinuation(
    completion: Continuation<*>,
    parent: Continuation<Any?>,
    val block: (Continuation<Any?>) -> Any?
) : ContinuationImpl(parent) {
    /**
     * The label is 0 before the block runs and 1 while the block's result is awaited. It is 2 once
     * that result is returned, and any further resumption throws.
     */
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            // A failed result is rethrown rather than returned.
            CommonUtils.throwOnFailure(result)
            return result.getOrThrow()
        }
        this.label = 1
        CommonUtils.throwOnFailure(result)
        return block(this)
    }
}
