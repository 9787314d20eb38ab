package unnamed

/** One "application not responding" report: the system's short message and the main thread's stack. */
class AnrReport(val shortMsg: String?, val stack: String) {
    /** Writes the report to the log. */
    fun send() {
        Logger.log("ANR", shortMsg, stack)
    }
}
