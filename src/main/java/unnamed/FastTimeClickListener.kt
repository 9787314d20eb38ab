package unnamed

import android.view.View

/** The fast-node countdown: tells how much fast-node time is left. */
object FastTimeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val left = Preferences.getLong("timeStamp") - System.currentTimeMillis()
        v.context.showToast("Fast server time left: " + CommonUtils.formatHms(if (left < 0L) 0L else left))
    }
}
