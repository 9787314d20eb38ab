package unnamed

import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eco.tachyon.android.TransactionSendActivity

/** A confirm button (each owner has its constructor). */
class ConfirmClickListener private constructor(private val confirm: () -> Unit) : View.OnClickListener {
    /** The words page in the backup mode ("from_sub") of the create-wallet sheet: closes it. */
    constructor(fragment: CreateWalletFragment) : this({
        fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    })

    /** The send form: checks it and asks for the wallet password to send. */
    constructor(activity: TransactionSendActivity) : this({
        val address = activity.findViewById<EditText>(ViewIds.et_address).text.toString().trim()
        val amount = activity.findViewById<EditText>(ViewIds.et_amount).text.toString().trim()
        val error = if (address.isEmpty()) "Please input the address." else RemoteApi.fetchValidation(amount, activity.networkType)
        if (error.isNotEmpty()) {
            activity.showToast(error)
        } else {
            CommonUtils.hideKeyboardIfActive(activity.window.decorView)
            val fragment = TransactionSendFragment()
            fragment.source = "from_trans"
            fragment.transaction.account = activity.accountInfo.address
            fragment.transaction.password = address
            fragment.transaction.locale = amount
            fragment.transaction.deviceId = activity.networkType
            CommonUtils.switchToScreen(activity, fragment)
        }
    })

    override fun onClick(v: View) = confirm()
}
