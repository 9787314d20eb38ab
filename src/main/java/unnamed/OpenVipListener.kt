package unnamed

import android.content.Intent
import android.view.View

/** Settings' premium banner: opens the subscription plans (PlanActivity, named by class name until it comes into the build). */
class OpenVipListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent().setClassName(activity, "unnamed.PlanActivity"))
    }
}
