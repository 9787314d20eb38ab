package unnamed

/** Tells whether a thread is blocked (waiting for a monitor). */
object ThreadChecker {
    fun isBlocked(thread: Thread): Boolean = thread.state == Thread.State.BLOCKED
}
