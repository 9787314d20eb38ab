package unnamed

import android.view.View

/** Settings' premium banner: opens the subscription plans. */
class OpenVipListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        PlanActivity.launchActivity(activity)
    }
}
