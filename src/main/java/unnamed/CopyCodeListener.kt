package unnamed

import android.view.View

/** The copy icon in the connection-failed sheet: copies the error text. */
class CopyCodeListener(private val dialog: ConnectFailedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonUtils.copyToClipboard(dialog.errorMessage ?: "", v.context)
        v.context.showToast("Copied")
    }
}
