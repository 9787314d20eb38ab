package unnamed

import java.util.Collections
import java.util.WeakHashMap

/** Keeps a failing check from running again: an object that threw is marked and then skipped. */
object CrashGuard {
    private val crashed: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    /** Whether the object has thrown before. */
    fun isCrashing(o: Any): Boolean = crashed.contains(o)

    /** Marks the object as failing and logs what it threw. */
    fun handleThrowable(e: Throwable, o: Any) {
        crashed.add(o)
        Logger.log("CrashGuard", o.javaClass.name, e.toString())
    }
}
