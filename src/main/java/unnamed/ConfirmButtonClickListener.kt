package unnamed

import android.view.View
import eco.tachyon.android.ConfirmFragment

/** The confirm button of a confirm list: closes the list and tells its screen to go on. */
class ConfirmButtonClickListener(private val fragment: ConfirmFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = fragment.activity as? ConfirmFragment.ConfirmClickListener ?: return
        CommonUtils.run { fragment.popBackStackIfNotEmpty() }
        listener.onConfirm()
    }
}
