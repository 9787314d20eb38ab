/*
 * Submits a stake operation. The provider, amount, period and a false flag are written into a
 * native bridge packet and exchanged as call 74 on the IO dispatcher, and the reply is read into a
 * StakeResult. After the loading dialog is dismissed, the activity shows its success view.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.StakeOptActivity
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RemoteApi.StakeOperation
import unnamed.RemoteApi.StakeResult

suspend fun stakeConfirm(
    activity: StakeOptActivity,
    record: StakeOperation,
    amount: Double
) {
    LoadingDialog.INSTANCE.showDialog(activity)
    val response: StakeResult =
        withContext(Dispatchers.IO) {
            val packet = NativeBridge()
            packet.writeString(record.provider)
            packet.writeDouble(record.amount)
            packet.writeLong(record.periodInDays)
            packet.writeBoolean(false)
            BridgeDispatcher.r(74, packet)
            val info = StakeResult()
            RemoteApi.readResponse(packet, info)
            packet.finish()
            info
        }
    LoadingDialog.INSTANCE.dismissDialog()
    // The amount shown is the caller's argument, not the record.amount sent to the core.
    StakeOptActivity.run { activity.showApplySuccess(amount, response) }
}
