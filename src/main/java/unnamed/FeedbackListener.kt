package unnamed

import android.content.Intent
import android.view.View

/** Settings' "Feedback" row: opens the bug-report form (BugReportActivity, named by class name until it comes into the build). */
class FeedbackListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent().setClassName(activity, "eco.tachyon.android.BugReportActivity"))
    }
}
