package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.TransactionSendActivity

/** The confirm button of the send form: checks it and asks for the wallet password to send. */
class ConfirmClickListener private constructor(private val confirm: () -> Unit) : View.OnClickListener {
    constructor(activity: TransactionSendActivity) : this({
        val address = activity.findViewById<EditText>(ViewIds.et_address).text.toString().trim()
        val amount = activity.findViewById<EditText>(ViewIds.et_amount).text.toString().trim()
        val error = if (address.isEmpty()) "Please input the address." else RemoteApi.fetchPairedValue(amount, activity.networkType)
        if (error.isNotEmpty()) {
            activity.showToast(error)
        } else {
            CommonUtils.hideKeyboardIfActive(activity.window.decorView)
            val fragment = TransactionSendFragment()
            fragment.source = "from_trans"
            fragment.transaction.account = activity.accountInfo.title
            fragment.transaction.password = address
            fragment.transaction.locale = amount
            fragment.transaction.deviceId = activity.networkType
            CommonUtils.switchToScreen(activity, fragment)
        }
    })

    override fun onClick(v: View) = confirm()
}
