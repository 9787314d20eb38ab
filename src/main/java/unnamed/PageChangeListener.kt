package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import eco.tachyon.android.R
import eco.tachyon.android.TransactionSendActivity

/**
 * A flipper or pager moved to a page: the flippers put the keyboard away once the first page is
 * left; the login introduction marks its dot.
 */
class PageChangeListener private constructor(private val changed: (Int) -> Unit) : ViewPager2.OnPageChangeCallback(), (Int) -> Unit {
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

    /** The login introduction pager: the dot of the page shown. */
    constructor(fragment: LoginInformationFragment) : this({ page -> fragment.selectDot(page) })

    override fun invoke(page: Int) = changed(page)

    override fun onPageSelected(position: Int) = changed(position)
}
