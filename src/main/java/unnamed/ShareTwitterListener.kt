package unnamed

import android.view.View

/** Settings' Twitter icon: opens the project's Twitter page, in the Twitter app when it is there. */
class ShareTwitterListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        val app = RemoteApi.fetchTagList()
        CommonUtils.openUrl(activity, RemoteApi.fetchTwitterUrl(), app[0], app[1])
    }
}
