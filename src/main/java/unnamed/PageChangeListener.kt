package unnamed

import eco.tachyon.android.TransactionSendActivity

/** A flipper moved to a page: the keyboard is put away once the first page is left. */
class PageChangeListener private constructor(private val changed: (Int) -> Unit) : (Int) -> Unit {
    constructor(activity: TransactionSendActivity) : this({ page ->
        if (page != 0) {
            CommonUtils.hideKeyboardIfActive(activity.window.decorView)
        }
    })

    override fun invoke(page: Int) = changed(page)
}
