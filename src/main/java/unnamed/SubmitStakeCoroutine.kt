/*
 * Shows a loading dialog, then on the IO dispatcher writes the form's provider, amount, period in
 * days and a false flag into a NativeBridge. It dispatches that as request 70 and reads a
 * StakeResult back. Back on the caller's context the dialog closes, and unless handleRequestError
 * reports an error, a result page opens with the amount highlighted in yellow.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.R
import eco.tachyon.android.StakeIpxActivity
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stakes the amount of the stake form for its period (request 70) and shows the result page. */
suspend fun submitStake(activity: StakeIpxActivity) {
    LoadingDialog.INSTANCE.showDialog(activity)
    val record = activity.chartParams
    // The bridge is finished only after readResponse has copied the reply into info, and info is
    // the block's result.
    val storeInfo = withContext(Dispatchers.IO) {
        val bridge = NativeBridge()
        bridge.writeString(record.provider)
        bridge.writeDouble(record.amount)
        bridge.writeLong(record.periodInDays)
        bridge.writeBoolean(false)
        BridgeDispatcher.r(70, bridge)
        val info = RemoteApi.StakeResult()
        RemoteApi.readResponse(bridge, info)
        bridge.finish()
        info
    }
    LoadingDialog.INSTANCE.dismissDialog()
    if (!CommonUtils.handleRequestError(activity, storeInfo.info)) {
        CommonUtils.switchToScreen(
            activity,
            ResultDialogFragment.newInstance(
                CommonUtils.highlight(
                    "Applied to stake ${record.amount} IPX successfully",
                    "${record.amount} IPX",
                    activity.resources.getColor(R.color.yellow)
                ),
                null,
                storeInfo.detail,
                activity.accountInfo
            )
        )
    }
}
