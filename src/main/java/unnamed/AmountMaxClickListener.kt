package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.TransactionSendActivity

/** "MAX" on the send form: puts the whole balance of the asset into the amount. */
class AmountMaxClickListener(private val activity: TransactionSendActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val balance = activity.pickByNetwork(activity.accountInfo.category, activity.accountInfo.currency)
        activity.findViewById<EditText>(ViewIds.et_amount).setText(balance.orEmpty().replace(",", ""))
    }
}
