/*
 * Handles Firebase Cloud Messaging callbacks. Every incoming message is logged. Only a
 * notification payload produces a system notification, whose tap opens MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP; data-only payloads are just logged. A refreshed token is wrapped in a
 * TextValue and sent to the server from a background coroutine.
 */
package eco.tachyon.android.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import eco.tachyon.android.MainActivity
import eco.tachyon.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.RemoteApi
import unnamed.sendRegistrationToken

class MyFirebaseMessageService : FirebaseMessagingService() {

    /**
     * Only delegates to the superclass, so dropped messages are not handled here.
     */
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log("FirebaseMessaging", "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.log("FirebaseMessaging", "Message data payload: " + remoteMessage.data)
            // Only writes a fixed log line, and nothing else is done with the data payload.
            Log.d(LOG_TAG, "scheduleJob task is done.")
        }

        val notification = remoteMessage.notification
        if (notification != null) {
            Logger.log("FirebaseMessaging", "show notify", "remoteMessage.notification====", "$notification")
            // toString() turns a null body into the text "null", while a null title is passed
            // through as null.
            val messageBody = notification.body.toString()
            val messageTitle = notification.title

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 is shared by every notification from this service, and FLAG_ONE_SHOT
            // makes the PendingIntent usable once.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

            val defaultChannelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder = NotificationCompat.Builder(this, defaultChannelId)
                    .setSmallIcon(R.drawable.ic_nofication)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true) // 点击通知后自动清除通知
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(defaultChannelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }

            // Uses the fixed id 0, so each new message replaces the previous notification instead
            // of stacking.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * Registers the refreshed token with the server in the background.
     */
    override fun onNewToken(token: String) {
        Log.d(LOG_TAG, "Refreshed token: " + token)
        Logger.log(LOG_TAG, "sendRegistrationTokenToServer($token)")

        val tokenText = RemoteApi.TextValue().apply {
            text = token
        }

        // GlobalScope lets the send outlive this callback, and Dispatchers.IO keeps it off the
        // main thread.
        GlobalScope.launch(Dispatchers.IO) { sendRegistrationToken(tokenText) }
    }

    companion object {

        /**
         * Log tag used for Log.d and passed as the Logger tag in onNewToken.
         */
        private val LOG_TAG = "MyFirebaseMsgService"

    }
}
