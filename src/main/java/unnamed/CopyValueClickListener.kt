/*
 * Copies the value of a title/value row to the clipboard. The two constructors take the value from
 * a confirm list's data or a transaction detail's info item. The context comes from their screen,
 * read only when the row is clicked.
 */
package unnamed

import android.content.Context
import android.view.View
import eco.tachyon.android.ConfirmFragment
import eco.tachyon.android.TransactionDetailActivity

/** The copy icon of a title/value row: copies the row's value. */
class CopyValueClickListener private constructor(private val context: () -> Context?, private val value: CharSequence?) :
    View.OnClickListener {
    /**
     * The fragment's context is read at click time, so a fragment detached by then gives null and
     * the click does nothing.
     */
    constructor(data: ConfirmFragment.ConfirmData, fragment: ConfirmFragment) : this({ fragment.context }, data.value)

    constructor(item: TransactionDetailActivity.InfoItem, activity: TransactionDetailActivity) : this({ activity }, item.value)

    override fun onClick(v: View) {
        // A null value copies an empty string.
        CommonUtils.copyToClipboard(value?.toString().orEmpty(), context() ?: return)
    }
}
