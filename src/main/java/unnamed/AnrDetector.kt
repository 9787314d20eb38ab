/*
 * Checks whether this app is reported as not responding and, if so, sends one report carrying the
 * main thread's current stack. AnrCheckTask is the Runnable entry point: it stops while CrashGuard
 * reports a crash in progress, ensures the SDK is initialized, fetches the ActivityManager and
 * passes it to reportAnrIfNeeded. That method keeps lastStack between calls, so an unchanged stack
 * is not reported twice in a row. Failures in either step go to CrashGuard.handleThrowable instead
 * of propagating.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrDetector {
    /**
     * Compared with each error-state process's uid, so only this app's own processes are
     * considered.
     */
    val uid: Int = Process.myUid()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * JSON text of the last stack sent, written only after both skip checks below pass.
     */
    var lastStack = ""
    val checkTask: Runnable = AnrCheckTask
    
    object AnrCheckTask : Runnable {
        override fun run() {
            if (CrashGuard.isCrashing(this)) {
                return
            }
            try {
                if (CrashGuard.isCrashing(this)) {
                    return
                }
                try {
                    SdkInitializer.ensureInitialized()
                    val am = SdkContext.applicationContext.getSystemService(
                        Context.ACTIVITY_SERVICE
                    ) as ActivityManager
                    AnrDetector.reportAnrIfNeeded(am)
                } catch (e: Exception) {
                    // exceptions during a check are ignored
                } catch (e: Throwable) {
                    // Only non-Exception throwables reach this clause, because the Exception
                    // clause above is matched first.
                    CrashGuard.handleThrowable(e, this)
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, this)
            }
        }
    }
    
    fun reportAnrIfNeeded(am: ActivityManager) {
        if (CrashGuard.isCrashing(AnrDetector::class.java)) {
            return
        }
        
        try {
            // A null list means no process is in an error state, so there is nothing to report.
            val processes = am.processesInErrorState ?: return
            
            for (process in processes) {
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    process.uid == uid
                ) {
                    // The stack is taken from the main thread at check time, not from the error
                    // record.
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace
                    val jsonArray = JSONArray()
                    
                    for (element in stackTrace) {
                        jsonArray.put(element.toString())
                    }
                    
                    val currentStack = jsonArray.toString()
                    // A main thread still stuck in the same frames produces identical JSON and is
                    // skipped here.
                    if (currentStack == lastStack) {
                        continue
                    }
                    
                    if (!ThreadChecker.isBlocked(mainThread)) {
                        continue
                    }
                    
                    // Set before send(), so if sending throws, the same stack still counts as
                    // reported.
                    lastStack = currentStack
                    AnrReport(process.shortMsg, currentStack).send()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, AnrDetector::class.java)
        }
    }
}
