package unnamed

import android.view.View

/** The close icon of the connection-failed sheet. */
class CloseListener(private val dialog: ConnectFailedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissAllowingStateLoss()
    }
}
