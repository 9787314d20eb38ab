/*
 * Runs a block that takes a receiver as a resumable continuation with two steps. The first resume
 * calls block with the receiver and this continuation. If the block suspends, the second resume
 * returns the value it was resumed with. Any later resume throws. The context comes from
 * completion, which must not be null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal class ReceiverBlockContinuation(
    val continuation: Continuation<Any?>?, completion: Continuation<Any?>?,
    val block: (Any?, Continuation<Any?>) -> Any?,
    val receiver: Any?
) : BaseContinuationImpl(completion) {
    private var label = 0

    override val context: CoroutineContext
        get() = completion!!.context

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                // The label is advanced before block runs, so a resume coming back from its
                // suspension takes the second branch.
                label = 1
                CommonUtils.throwOnFailure(result)
                block.invoke(receiver, this) // run the block, may return or suspend
            }
            1 -> {
                label = 2
                CommonUtils.throwOnFailure(result)
                // This value becomes the result passed on to completion.
                result.getOrThrow() // done
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
