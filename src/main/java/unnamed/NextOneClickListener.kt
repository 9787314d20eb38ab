package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.R
import eco.tachyon.android.widgets.CustomViewFlipper

/** The restore-wallet password page's button: keeps the new password and asks for it again. */
class NextOneClickListener(private val fragment: RestoreWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = fragment.view ?: return
        fragment.pendingText = view.findViewById<EditText>(ViewIds.etNewPassword).text.toString()
        view.findViewById<EditText>(R.id.etConfirmPassword).setText("")
        CommonUtils.setInvisible(view.findViewById(ViewIds.tvPasswordConfirmError))
        view.findViewById<CustomViewFlipper>(ViewIds.vfContent).showNext()
    }
}
