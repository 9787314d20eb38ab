/*
 * Handles the bug report submit button by checking three text fields in a fixed order: location,
 * then contact, then description. At the first blank field, it posts the Runnable stored as the
 * tag of the matching TextView and stops. When all three have text, they fill the report's title,
 * subtitle and footer, and submitBugReport is launched.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.BugReportActivity
import kotlinx.coroutines.launch

class BugReportSubmitListener(
    val activity: BugReportActivity,
) : View.OnClickListener {
    public override fun onClick(v: View) {
        val report: RemoteApi.BugReport = RemoteApi.BugReport()
        // isNullOrBlank treats text made only of whitespace as empty, so such input also triggers
        // the prompt.
        if (!activity.findViewById<EditText>(ViewIds.et_location).getText().isNullOrBlank()) {
            report.title = activity.findViewById<EditText>(ViewIds.et_location).getText().toString()
        } else {
            val view: View = activity.findViewById<TextView>(ViewIds.tv_location)
            // The TextView's tag must hold a Runnable; a missing tag or any other type makes this
            // cast throw.
            view.post(activity.findViewById<TextView>(ViewIds.tv_location).getTag() as Runnable)
            // Returning here means later fields are not checked, so only the first blank field's
            // Runnable is posted.
            return
        }
        if (!activity.findViewById<EditText>(ViewIds.et_contact).getText().isNullOrBlank()) {
            report.subtitle = activity.findViewById<EditText>(ViewIds.et_contact).getText().toString()
        } else {
            val view: View = activity.findViewById<TextView>(ViewIds.tv_contact)
            view.post(activity.findViewById<TextView>(ViewIds.tv_contact).getTag() as Runnable)
            return
        }
        if (!activity.findViewById<EditText>(ViewIds.et_description).getText().isNullOrBlank()) {
            report.footer = activity.findViewById<EditText>(ViewIds.et_description).getText().toString()
        } else {
            val view: View = activity.findViewById<TextView>(ViewIds.tv_description)
            view.post(activity.findViewById<TextView>(ViewIds.tv_description).getTag() as Runnable)
            return
        }
        // Submission runs in the activity's lifecycle scope
        activity.lifecycleScope.launch {
            // The report is fully filled before launch, and the coroutine only reads it.
            submitBugReport(activity, report)
        }
    }
}
