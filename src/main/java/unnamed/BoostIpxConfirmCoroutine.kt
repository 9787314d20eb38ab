/*
 * Sends a boost request for the activity's boost summary through the native bridge and, if it
 * succeeds, opens a result screen. The loading dialog is shown first. The request is written and
 * dispatched on the IO dispatcher, and the reply is read into a StakeResult. The dialog is
 * dismissed before the reply's status is checked back on the calling context.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.BoostIpxActivity
import eco.tachyon.android.R
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoostIpxConfirmCoroutine(
    val activity: BoostIpxActivity
) {
    suspend fun invokeSuspend() {
        LoadingDialog.INSTANCE.showDialog(activity)
        // The native call runs on the IO dispatcher while the loading dialog stays up.
        val storeInfo = withContext(Dispatchers.IO) {
            val boostSummary = activity.boostSummary
            NativeBridge().run {
                writeString(boostSummary.provider)
                writeDouble(boostSummary.amount)
                writeLong(boostSummary.periodInDays)
                writeBoolean(false)
                BridgeDispatcher.r(
                    0x47,
                    this
                )
                // The reply is read back from the same bridge object after dispatch, and release()
                // runs only once the StakeResult has been filled.
                RemoteApi.StakeResult().also {
                    RemoteApi.readResponse(this, it)
                    release()
                }
            }
        }
        LoadingDialog.INSTANCE.dismissDialog()
        // A false result from handleRequestError is treated as success. Only then does the result
        // screen open, with the amount highlighted in yellow and the store type and name on two
        // lines.
        if (!CommonUtils.handleRequestError(
                activity = activity,
                status = storeInfo.info
            )
        ) {
            CommonUtils.switchToScreen(
                activity,
                ResultDialogFragment.newInstance(
                    CommonUtils.highlight(
                        text = "Applied to boost ${activity.boostSummary.amount} IPX successfully",
                        keyword = "${activity.boostSummary.amount} IPX",
                        color = activity.resources.getColor(R.color.yellow)
                    ),
                    null,
                    "${storeInfo.type}\n${storeInfo.name}",
                    activity.accountInfo
                )
            )
        }
    }
}
