/*
 * Removes a device from the account. The request is encoded into a native bridge packet and sent
 * as call 55, and the reply in that packet is decoded into a removal result. Back on the main
 * dispatcher the loading dialog is dismissed. The device list then drops the removed row, or the
 * login state is cleared and the back stack unwound.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RemoteApi.DeviceRemoval
import unnamed.RemoteApi.DeviceRemovalReply
import unnamed.RemoteApi.AccountDevice
import unnamed.RemoteApi.UpdateStatus
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun deleteDevice(
    requestRef: ObjectRef<DeviceRemoval>,
    fragment:
    DeviceManageFragment,
    record: AccountDevice
) {
    // Filled here and read back on the main dispatcher.
    val result = ObjectRef<DeviceRemovalReply>()
    val request: DeviceRemoval = requestRef.element
    // The device info fields go in first and the url after; after the call returns, the reply is
    // read back from this same packet.
    val packet = NativeBridge()
    RemoteApi.writeDeviceInfo(
        packet,
        request.source
    )
    packet.writeString(request.url)
    BridgeDispatcher.r(55, packet)
    val privacySetting =
        DeviceRemovalReply()
    // The leading string of the reply is not used.
    packet.readString()
    // The reply is laid out as an unused string, the enabled flag, then the status message and its
    // required flag.
    privacySetting.enabled =
        packet.readFlag()
    val status = UpdateStatus()
    status.value = packet.readString()
    status.required = packet.readFlag()
    privacySetting.setting = status
    packet.finish()
    result.element = privacySetting
    withContext(Dispatchers.Main) {
        LoadingDialog.INSTANCE.dismissDialog()
        val lifecycleActivity = fragment.activity
        if (lifecycleActivity != null) {
            val target = record
            // When handleRequestError returns true, the reply is treated as failed and neither
            // branch below runs.
            if (!CommonUtils.handleRequestError(
                    lifecycleActivity,
                    result.element!!.setting
                )
            ) {
                if (result.element!!.enabled) {
                    val adapter: DeviceListAdapter? = fragment.adapter
                    if (adapter != null) {
                        val index =
                            adapter.data.indexOf(target)
                        // indexOf gives -1 when the record is no longer in the list, so a row that
                        // was already removed is ignored.
                        if (index != -1 && index < adapter.data.size) {
                            adapter.data.removeAt(index)
                            adapter.notifyItemRangeRemoved(
                                0 + index,
                                1
                            )
                            if (adapter.data.size == 0) {
                                adapter.notifyDataSetChanged()
                            }
                            // Rows from the removed index to the end shift up one place; with five
                            // rows and index 2, the size becomes 4 and count is 2, so positions 2
                            // and 3 are rebound.
                            val count = adapter.data.size - (0 + index)
                            adapter.notifyItemRangeChanged(
                                index + 0,
                                count
                            )
                        }
                    }
                } else {
                    // A false enabled flag leaves the list untouched and ends the login session
                    // instead.
                    Preferences.loginState.value = false
                    val lifecycleActivity1 = fragment.activity
                    if (lifecycleActivity1 != null) {
                        CommonUtils.popAllBackStack(lifecycleActivity1)
                    }
                }
            }
        }
    }
}
