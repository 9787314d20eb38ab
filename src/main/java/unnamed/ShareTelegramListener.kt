package unnamed

import android.view.View

/** Settings' Telegram icon: opens the project's Telegram channel, in the Telegram app when it is there. */
class ShareTelegramListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        val app = RemoteApi.fetchTelegramApp()
        CommonUtils.openUrl(activity, RemoteApi.fetchTelegramUrl(), app[0], app[1])
    }
}
