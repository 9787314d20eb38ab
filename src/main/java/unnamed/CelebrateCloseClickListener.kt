package unnamed

import android.app.Dialog
import android.view.View

/** The campaign dialog's close icon. */
class CelebrateCloseClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
