package unnamed

import android.content.Intent
import android.view.View

/** "Report" in the connection-failed sheet: opens the bug report screen and closes the sheet. */
class ReportListener(private val dialog: ConnectFailedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = dialog.activity ?: return
        // Named by class name: the bug report screen is built apart from the home screen.
        activity.startActivity(Intent().setClassName(activity, "eco.tachyon.android.BugReportActivity"))
        dialog.dismissAllowingStateLoss()
    }
}
