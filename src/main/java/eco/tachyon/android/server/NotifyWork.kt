/*
 * Runs as a WorkManager worker that tells the user the fast-node time is used up. Users whose
 * "is_vip" preference is true get nothing. Everyone else gets a high-priority reminder that opens
 * MainActivity. After posting it, the worker calls VpnConnector.onFastTimeUp, but only if the fast
 * node is active and "is_vip" is explicitly false. The worker reports success on every path.
 */
package eco.tachyon.android.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import eco.tachyon.android.MainActivity
import eco.tachyon.android.R
import unnamed.HomeState
import unnamed.Logger
import unnamed.Preferences
import unnamed.VpnConnector

class NotifyWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Fixed id, so a repeated run replaces the earlier reminder. It differs from the id 0 used by
     * the messaging service.
     */
    val notificationId = 2

    override fun doWork(): ListenableWorker.Result {
        // Nullable: only true skips the reminder, so null or false still posts it.
        val isVIP = Preferences.getNullableBoolean("is_vip")
        if (isVIP == true) {
            return Result.success()
        }

        val intent = Intent(applicationContext, MainActivity::class.java)
        // Request code 1 with FLAG_UPDATE_CURRENT, so a later run reuses and updates the same
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = applicationContext.getString(R.string.str_fast_time_channel_name)
            val importance = NotificationManager.IMPORTANCE_MAX
            val channel = NotificationChannel(applicationContext.getString(R.string.str_channel_id), channelName, importance).apply {
                description = applicationContext.getString(R.string.str_channel_description)
            }
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(applicationContext, applicationContext.getString(R.string.str_channel_id))
                .setSmallIcon(R.drawable.ic_nofication)
                .setContentTitle("Fast node time is exhausted")
                .setContentText("Click here for more time >>")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)

        val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)
        notificationManagerCompat.notify(notificationId, builder.build())

        Logger.log("TY_LOG=====", "Fast node time is exhausted")


        // Reads the preference again, so null posts the reminder above but skips onFastTimeUp. For
        // example, with fastNode true and "is_vip" unset, only the notification appears.
        if (HomeState.fastNode && Preferences.getNullableBoolean("is_vip") == false) {
            VpnConnector.onFastTimeUp()
        }

        return Result.success()
    }

}
