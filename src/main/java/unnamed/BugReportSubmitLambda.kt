/*
 * Sends a bug report's title, subtitle and footer through the native bridge on the IO dispatcher
 * while a loading dialog is shown, then reads back a reply text and flag. A blank text counts as
 * success: the user gets a toast and the activity's report state is reset. Otherwise an offline
 * device gets a network-error dialog, a set flag shows the text as a toast, and anything else
 * shows it in a message dialog.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.BugReportActivity
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showMessageDialog
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitBugReport(
    activity: BugReportActivity,
    report: RemoteApi.BugReport
) {
    LoadingDialog.INSTANCE.showDialog(activity)
    // The bridge writes happen before dispatch call 144, and the reply is read afterwards as one
    // string then one flag, before finish releases the bridge.
    val result = withContext(Dispatchers.IO) {
        val bridge = NativeBridge()
        bridge.writeString(null)
        bridge.writeString(report.title)
        bridge.writeString(report.subtitle)
        bridge.writeString(report.footer)
        BridgeDispatcher.r(144, bridge)
        val record = RemoteApi.SelectableText()
        record.text = bridge.readString()
        record.selected = bridge.readFlag()
        bridge.finish()
        record
    }
    // The dialog is dismissed before any branch runs, so every outcome, success or error, hides
    // the spinner first.
    LoadingDialog.INSTANCE.dismissDialog()
    // A blank error text means the report was accepted
    if (result.text.isBlank()) {
        activity.showToast("Submit successfully", 0)
        activity.reportState.reset()
        return
    }
    // Connectivity is checked only after a non-blank reply, and when offline the generic network
    // message replaces the returned text.
    val networkAvailable = CommonUtils.isNetworkAvailable(activity)
    if (!networkAvailable) {
        DialogHelper(activity).showMessageDialog(message = "Network error. Please check if your WLAN/Cellular is working.", positiveText = "OK")
        return
    }
    // The flag picks the lighter feedback: flagged replies show as a toast, unflagged ones as a
    // dialog needing an OK tap.
    if (result.selected) {
        activity.showToast(result.text, 0)
        return
    }
    val text = result.text
    DialogHelper(activity).showMessageDialog(message = text, positiveText = "OK")
}
