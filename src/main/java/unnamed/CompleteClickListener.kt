package unnamed

import android.view.View

/** "Done" on a sent transfer's result page: leaves the send screen. */
class CompleteClickListener(private val fragment: TransactionSendFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onBackPressed()
    }
}
