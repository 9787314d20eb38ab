package unnamed

import android.view.View

/** Settings' "About us" row: shows AboutUsFragment over the main screen. */
class AboutUsListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        CommonUtils.switchToScreen(activity, AboutUsFragment())
    }
}
