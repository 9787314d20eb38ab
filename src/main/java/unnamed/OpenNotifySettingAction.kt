/*
 * Opens this app's notification settings screen, and falls back to the app's general settings when
 * that screen cannot be started.
 */
package unnamed

import android.content.Intent
import android.provider.Settings
import eco.tachyon.android.MainActivity

/** "Setting" in the notification prompt: opens the app's notification settings. */
class OpenNotifySettingAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        // Any exception from startActivity, such as no activity handling the action, leads to the
        // fallback.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            CommonUtils.openAppSettings(activity)
        }
    }
}
