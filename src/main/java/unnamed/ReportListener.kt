package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.BugReportActivity

/** "Report" in the connection-failed sheet: opens the bug report screen and closes the sheet. */
class ReportListener(private val dialog: ConnectFailedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = dialog.activity ?: return
        activity.startActivity(Intent(activity, BugReportActivity::class.java))
        dialog.dismissAllowingStateLoss()
    }
}
