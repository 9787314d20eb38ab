package unnamed

import android.view.View
import eco.tachyon.android.R
import eco.tachyon.android.TransactionSendActivity

/** A flipper moved to a page: the keyboard is put away once the first page is left. */
class PageChangeListener private constructor(private val changed: (Int) -> Unit) : (Int) -> Unit {
    /** The create-wallet sheet: leaving the password page. */
    constructor(fragment: CreateWalletFragment) : this({ page ->
        if (page != 0) {
            fragment.view?.findViewById<View>(R.id.etConfirmPassword)?.let { CommonUtils.hideKeyboardIfActive(it) }
        }
    })

    /** The send form: leaving the form page. */
    constructor(activity: TransactionSendActivity) : this({ page ->
        if (page != 0) {
            CommonUtils.hideKeyboardIfActive(activity.window.decorView)
        }
    })

    override fun invoke(page: Int) = changed(page)
}
