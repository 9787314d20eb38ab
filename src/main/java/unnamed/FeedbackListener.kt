/*
 * Starts BugReportActivity through the fragment's host activity when clicked.
 */
package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.BugReportActivity

/** Settings' "Feedback" row: opens the bug-report form. */
class FeedbackListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Null when the fragment is detached; the click then does nothing.
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, BugReportActivity::class.java))
    }
}
