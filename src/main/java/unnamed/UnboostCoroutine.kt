/*
 * Under a loading dialog, writes the record's provider, amount, period in days and a false flag
 * into a NativeBridge on the IO dispatcher. It dispatches them as request 73 and reads a
 * StakeResult back.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.StakeOptActivity
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Releases boosted IPX whose boost has ended (request 73) and shows the result page. */
suspend fun unboost(activity: StakeOptActivity, record: RemoteApi.StakeOperation, amount: Double) {
    LoadingDialog.INSTANCE.showDialog(activity)
    val response = withContext(Dispatchers.IO) {
        val bridge = NativeBridge()
        bridge.writeString(record.provider)
        bridge.writeDouble(record.amount)
        bridge.writeLong(record.periodInDays)
        bridge.writeBoolean(false)
        BridgeDispatcher.r(73, bridge)
        val info = RemoteApi.StakeResult()
        RemoteApi.readResponse(bridge, info)
        bridge.finish()
        info
    }
    LoadingDialog.INSTANCE.dismissDialog()
    // showApplySuccess is given the caller's amount, not record.amount, together with the raw
    // response.
    StakeOptActivity.run { activity.showApplySuccess(amount, response) }
}
