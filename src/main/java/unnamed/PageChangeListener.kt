package unnamed

import android.view.View
import eco.tachyon.android.R

/** The create-wallet flipper moved to a page: the keyboard is put away once the password page is left. */
class PageChangeListener(private val fragment: CreateWalletFragment) : (Int) -> Unit {
    override fun invoke(page: Int) {
        if (page != 0) {
            fragment.view?.findViewById<View>(R.id.etConfirmPassword)?.let { CommonUtils.hideKeyboardIfActive(it) }
        }
    }
}
