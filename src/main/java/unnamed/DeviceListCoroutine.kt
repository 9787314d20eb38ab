/*
 * Writes the device info held in the ref into a NativeBridge and passes it to BridgeDispatcher.r
 * with 0x36. It then reads the reply into an AccountDevices and posts that to the view model's
 * deviceList on the main thread. The reads must follow the reply's order: a string, a flag, a
 * count, that many entries, then an update status.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.jvm.internal.Ref

class DeviceListCoroutine(private val result: Ref.ObjectRef<RemoteApi.DeviceInfo>, private val viewModel: SettingDeviceManageViewModel) {
    suspend fun run() {

        val deviceInfo = result.element
        val packet = NativeBridge().also {
            RemoteApi.writeDeviceInfo(it, deviceInfo)
            BridgeDispatcher.r(0x36, it)
        }
        val r = RemoteApi.AccountDevices()
        // leading string of the reply is not used
        packet.readString()
        r.loggedInHere = packet.readFlag()
        // The count arrives as a Long and is narrowed to Int to size the array; a count of zero
        // gives an empty array.
        val i = packet.readLong().toInt()
        r.reviews = Array(
            i
        ) {
            RemoteApi.AccountDevice().also {
                // seconds and nanoseconds to milliseconds
                it.date = Date(packet.readTime() * 1000 + packet.readTime() / 1_000_000)
                it.title = packet.readString()
                it.author = packet.readString()
                it.body = packet.readString()
            }
        }
        r.meta = RemoteApi.UpdateStatus().also {
            it.value = packet.readString()
            it.required = packet.readFlag()
        }

        packet.finish()
        // LiveData.value may only be set on the main thread, so only this assignment switches
        // dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.deviceList.value = r
        }
    }
}
