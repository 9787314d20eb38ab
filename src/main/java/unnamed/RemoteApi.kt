package unnamed

import android.content.Context
import app.bridge.NativeBridge

/**
 * The app's requests to the native core and the records they carry. Each request writes its
 * arguments on a NativeBridge, hands it to BridgeDispatcher.r and reads the reply.
 */
object RemoteApi {
    /** The status pair of a reply: an empty value means OK; required marks a server problem. */
    class UpdateStatus {
        @JvmField
        var value: String = ""

        @JvmField
        var required: Boolean = false
    }

    class DeviceInfo {
        @JvmField
        var userId: String? = ""

        @JvmField
        var deviceId: String? = ""

        @JvmField
        var clientIp: String? = ""

        @JvmField
        var osVersion: String? = ""

        @JvmField
        var model: String? = ""
    }

    @JvmStatic
    fun readUpdateStatus(bridge: NativeBridge, status: UpdateStatus) {
        status.value = bridge.readString() ?: ""
        status.required = bridge.readFlag()
    }

    @JvmStatic
    fun writeDeviceInfo(bridge: NativeBridge, info: DeviceInfo) {
        bridge.writeString(info.userId)
        bridge.writeString(info.deviceId)
        bridge.writeString(info.clientIp)
        bridge.writeString(info.osVersion)
        bridge.writeString(info.model)
    }

    /** The device id the native core settled on (core callback 198 keeps it). */
    @JvmStatic
    fun deviceId(): String =
        Logger.getContext().getSharedPreferences("DeviceId", Context.MODE_PRIVATE).getString("DeviceId", "") ?: ""

    // The community pages, and the app that opens each: [package, activity].
    @JvmStatic
    fun fetchRedirectUrl(): String = "https://t.me/examplechannel"

    @JvmStatic
    fun fetchSupportedLocales(): Array<String> = arrayOf("org.telegram.messenger", "org.telegram.ui.LaunchActivity")

    @JvmStatic
    fun fetchAccessToken(): String = "https://twitter.com/example"

    @JvmStatic
    fun fetchTagList(): Array<String> = arrayOf("com.twitter.android", "com.twitter.android.StartActivity")

    @JvmStatic
    fun fetchUserName(): String = "https://medium.com/@example"

    @JvmStatic
    fun fetchStringList(): Array<String> = arrayOf("com.medium.reader", "com.medium.android.donkey.main.MainActivity")
}
