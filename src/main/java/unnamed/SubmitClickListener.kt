/*
 * Each secondary constructor wraps its form's submit steps in a lambda, which the private primary
 * constructor keeps, and onClick only runs that lambda. On the boost form, the confirm dialog
 * shows once validateInput passes. On the stake form, once validateAmount passes, a confirm screen
 * opens with the sender, the amount and a fee that depends on the operation name.
 */
package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.BoostIpxActivity
import eco.tachyon.android.ConfirmFragment
import eco.tachyon.android.StakeOptActivity

/** The submit button of the boost and stake operation forms: checks the amount, then shows what will be sent. */
class SubmitClickListener private constructor(private val submit: () -> Unit) : View.OnClickListener {
    constructor(activity: BoostIpxActivity) : this({
        if (activity.validateInput(activity.findViewById<EditText>(ViewIds.et_amount).text.toString(), true)) {
            BoostIpxActivity.showConfirmDialog(activity)
        }
    })

    constructor(activity: StakeOptActivity) : this({
        val text = activity.findViewById<EditText>(ViewIds.et_amount).text.toString()
        if (activity.validateAmount(text, true)) {
            val amount = text.toDoubleOrNull() ?: 0.0
            // Any operation except Claim costs 0.3 VSYS, and a Claim costs 2 IPX below 500 and 0
            // IPX otherwise. For example, a Claim of 450 costs 2 IPX. Text that does not parse
            // counts as 0.0, so as a Claim it is also charged 2 IPX.
            val fee = if (activity.operationName != "Claim") "0.3 VSYS" else if (amount < 500) "2 IPX" else "0 IPX"
            CommonUtils.switchToScreen(
                activity,
                ConfirmFragment.newInstance(
                    "Confirm",
                    arrayListOf(
                        ConfirmFragment.ConfirmData("From", activity.walletInfo.address, true),
                        ConfirmFragment.ConfirmData("Amount", "$text IPX", false),
                        ConfirmFragment.ConfirmData("Transaction fee:", fee, false)
                    ),
                    activity.operationName
                )
            )
        }
    })

    override fun onClick(v: View) = submit()
}
