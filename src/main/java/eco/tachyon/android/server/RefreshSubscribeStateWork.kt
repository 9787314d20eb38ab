/*
 * Polls the subscription state of a signed-in user who is not VIP. doWork starts a background
 * fetch of the order history and returns success at once. The result is handled on the main
 * thread, and only when the user is inactive and has no token. In that case, a failed cart cancels
 * all "refresh_sub" work. A successful cart with no "UnConfirmed" items sets
 * Preferences.refreshSignal. A successful cart that still has such items enqueues a new run two
 * minutes later, so the checks repeat while items stay unconfirmed.
 */
package eco.tachyon.android.server

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import unnamed.Logger
import unnamed.Preferences
import unnamed.RemoteApi
import unnamed.CommonUtils.buildDeviceInfo

class RefreshSubscribeStateWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): ListenableWorker.Result {
        val userId = Preferences.getString("user_id")
        // Requires a non-blank "user_id" and "is_vip" exactly false, so a null VIP flag skips the
        // refresh.
        if (!userId.isNullOrBlank() && Preferences.getNullableBoolean("is_vip") == false) {
            refreshForUseWeb()
        }
        // Returned before the launched fetch finishes, so WorkManager's result never reflects the
        // fetch outcome.
        return Result.success()
    }

    private fun refreshForUseWeb() {
        try {
            // The try below only covers the launch; a failure of the fetch is logged by the handler.
            GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> Logger.log("TY_LOG=====", e.toString()) }) {
                val webResponse = RemoteApi.fetchOrderHistory(buildDeviceInfo())

                // Switches to Main for the preference signal and the WorkManager calls.
                withContext(Dispatchers.Main) {
                    // An active user, or a non-blank token, ends the work with no new run
                    // enqueued, so the polling chain stops.
                    if (!webResponse.user.active) {
                        val userToken = webResponse.user.token
                        if (userToken.isNullOrBlank()) {
                            if (webResponse.cart.success) {
                                // Matches the source text exactly, so any other spelling or case
                                // does not count as waiting.
                                val waitingList = webResponse.items.asList().filter { it.source == "UnConfirmed" }
                                if (waitingList.isEmpty()) {
                                    Preferences.refreshSignal.value = true
                                    Logger.log("TY_LOG=====", "RefreshSubscribeStateWork 执行doWork waitingList isEmpty${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))}")
                                } else {
                                    Logger.log("TY_LOG=====", "RefreshSubscribeStateWork 执行doWork waitingList 重新创建wm")

                                    // The delay is 2 × 60 × 1000 = 120000 ms, two minutes. The
                                    // "refresh_sub" tag lets the cancel branch find this pending
                                    // run. Each run enqueues at most one follow-up.
                                    val refreshSubscribeStateWork = OneTimeWorkRequest.Builder(RefreshSubscribeStateWork::class.java)
                                            .addTag("refresh_sub")
                                            .setInitialDelay(2 * 60 * 1000L, TimeUnit.MILLISECONDS)
                                            .build()
                                    applicationContext?.let { WorkManager.getInstance(it).enqueue(refreshSubscribeStateWork) }
                                }

                            }
                            else {
                                // Cancels every piece of work with the "refresh_sub" tag,
                                // including a follow-up that is already pending.
                                WorkManager.getInstance(applicationContext).cancelAllWorkByTag("refresh_sub")
                            }

                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            Logger.log("TY_LOG=====", e.toString())
        }
    }
}
