package unnamed

import android.view.View
import android.widget.EditText

/** The restore-wallet flipper moved to a page: the keyboard goes on the words page and comes to the password fields. */
class RestorePageChangeCallback(private val fragment: RestoreWalletFragment) : (Int) -> Unit {
    override fun invoke(page: Int) {
        val view = fragment.view ?: return
        when (page) {
            0 -> CommonUtils.hideKeyboardIfActive(view)
            1 -> view.findViewById<EditText>(ViewIds.etNewPassword)?.requestFocus()
            else -> view.findViewById<View>(eco.tachyon.android.R.id.etConfirmPassword)?.requestFocus()
        }
    }
}
