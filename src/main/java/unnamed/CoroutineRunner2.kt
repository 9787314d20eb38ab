package unnamed

class CoroutineRunner2(
    val continuation: Continuation2?, completion: Continuation2?,
    val block: (Any?, Continuation2) -> Any?,
    val receiver: Any?
) : BaseContinuation(completion) {
    /**
     * Label 0 runs the block, label 1 takes the resumed result, and any later resume throws.
     */
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed in on the first resume is rethrown before the block runs.
                CommonUtils.throwOnFailure(result)
                block.invoke(receiver, this) // run the block, may return or suspend
            }
            1 -> {
                label = 2
                CommonUtils.throwOnFailure(result)
                result // done
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
