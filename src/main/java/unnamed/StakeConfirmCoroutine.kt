package unnamed

import app.bridge.BridgeDispatcher
import bridge.RequestPacket
import eco.tachyon.android.StakeOptActivity
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.withContext
import unnamed.RemoteApi.PaymentRecord
import unnamed.RemoteApi.StoreInfo

suspend fun stakeConfirm(
    activity: StakeOptActivity,
    record: PaymentRecord,
    amount: Double
) {
    LoadingDialog.showDialog(activity)
    val response: StoreInfo =
        withContext(DispatcherHolder.io) {
            val packet = RequestPacket()
            packet.writeString(record.provider)
            packet.writeDouble(record.amount)
            packet.writeLong(record.dateMillis)
            packet.writeBoolean(false)
            BridgeDispatcher.dispatch(74, packet)
            val info = StoreInfo()
            // The reply is read from the same packet the request was written to, so it must be
            // read before finish is called.
            RemoteApi.readStoreInfo(packet, info)
            packet.finish()
            info
        }
    LoadingDialog.dismissDialog()
    StakeOptActivity.showApplySuccess(activity, amount, response)
}
