package unnamed

import android.view.View

/** Settings' Medium icon: opens the project's Medium blog, in the Medium app when it is there. */
class ShareMediumListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        val app = RemoteApi.fetchStringList()
        CommonUtils.openUrl(activity, RemoteApi.fetchMediumUrl(), app[0], app[1])
    }
}
