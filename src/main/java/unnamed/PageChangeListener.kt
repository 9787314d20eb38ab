package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import eco.tachyon.android.R

/**
 * A flipper or pager moved to a page (each owner has its constructor): the create-wallet flipper
 * puts the keyboard away once the password page is left; the login introduction marks its dot.
 */
class PageChangeListener private constructor(private val onPage: (Int) -> Unit) : ViewPager2.OnPageChangeCallback(), (Int) -> Unit {
    constructor(fragment: CreateWalletFragment) : this({ page ->
        if (page != 0) {
            fragment.view?.findViewById<View>(R.id.etConfirmPassword)?.let { CommonUtils.hideKeyboardIfActive(it) }
        }
    })

    constructor(fragment: LoginInformationFragment) : this({ page -> fragment.selectDot(page) })

    override fun invoke(page: Int) = onPage(page)

    override fun onPageSelected(position: Int) = onPage(position)
}
