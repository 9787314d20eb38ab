/*
 * Starts the staking flow. It reads and validates the amount and shows a loading dialog while the
 * stake info is fetched on the IO dispatcher. It then either shows a notice about expired stake or
 * opens the confirm dialog directly. Because withContext returns to the caller's dispatcher, the
 * view and dialog calls run where the coroutine was launched, which must be the main thread.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import eco.tachyon.android.R
import eco.tachyon.android.StakeIpxActivity
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showMessageDialog
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
@param activity instance of the given activity */
suspend fun initStakeIpxData(activity: StakeIpxActivity) {
    val ipxAmount: String = activity.findViewById<EditText>(ViewIds.et_amount).getText().toString()
    // Invalid input returns before any dialog or network call.
    if (!activity.validateInput(ipxAmount, true)) return

    LoadingDialog.INSTANCE.showDialog(activity)
    val stakePoolInfo = withContext(Dispatchers.IO) {
        RemoteApi.getStakeInfo(activity.accountInfo.address)
    }
    LoadingDialog.INSTANCE.dismissDialog()

    // A positive expiredStaked (expired staked IPX) means IPX is waiting to be unstaked, so the user chooses between unstaking
    // and staking again.
    if (stakePoolInfo.expiredStaked > 0.0) {
        // The notice's body text is recoloured to dark gray through the dialog's first content
        // child.
        DialogHelper(activity).showMessageDialog(
            "Notice", 17,
            message = "It is detected that you have IPX to be unstaked.\n\n" +
                "You can click Unstake to transfer the IPX to your address, " +
                "or click Continue to stake once again.",
            positiveText = "Continue", positiveClick = { StakeIpxActivity.showConfirmDialog(activity) },
            negativeText = "Unstake",
            negativeClick = { StakeIpxActivity.openUnstake(activity) },
            onViewCreated = { dialog: View ->
                ((dialog.findViewById<View>(R.id.dialog_content) as FrameLayout)
                    .getChildAt(0) as TextView).setTextColor(activity.getResources().getColor(R.color.textColorDarkGray))
            }
        )
    } else {
        // When expiredStaked is 0 or less, there is nothing to unstake, so the flow continues
        // straight to confirmation.
        StakeIpxActivity.showConfirmDialog(activity)
    }
}
