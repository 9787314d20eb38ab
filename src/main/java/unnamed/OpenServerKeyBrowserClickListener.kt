package unnamed

import android.view.View

/** "Open in browser" in the add-server sheet: the help centre page that tells how to get a server key (request 83). */
class OpenServerKeyBrowserClickListener(private val fragment: AddServerSheetFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        val bridge = RequestFactory.createRequest(83)
        val url = bridge.readString() ?: ""
        bridge.finish()
        if (url.isNotEmpty()) {
            CommonUtils.openUrl(activity, url)
        }
    }
}
