package unnamed

import android.widget.EditText
import eco.tachyon.android.BugReportActivity

/** The bug-report form's entries; reset empties them once a report has been sent. */
class ReportState(private val activity: BugReportActivity) {
    fun reset() {
        for (id in intArrayOf(ViewIds.et_location, ViewIds.et_contact, ViewIds.et_description)) {
            activity.findViewById<EditText>(id).text.clear()
        }
    }
}
