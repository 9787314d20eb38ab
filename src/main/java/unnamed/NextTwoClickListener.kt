package unnamed

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import kotlinx.coroutines.launch

/** The restore-wallet confirm-password page's button: restores the wallet from the checked words and the password. */
class NextTwoClickListener(private val fragment: RestoreWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = fragment.view ?: return
        fragment.scanText = view.findViewById<EditText>(R.id.etConfirmPassword).text.toString()
        CommonUtils.hideKeyboardIfActive(view)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            RestoreWalletPasswordCheck(fragment).run(this)
        }
    }
}
