package unnamed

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

    /** This device's id, as the native core names it (request 123). */
    @JvmStatic
    fun deviceId(): String {
        val bridge = RequestFactory.createRequest(123)
        val id = bridge.readString() ?: ""
        bridge.finish()
        return id
    }

    /** A page the core names (request 118): its address and the app that opens it, [package, class]. */
    private fun link(name: String): Array<String> {
        val bridge = RequestFactory.createRequest(name, 118)
        val url = bridge.readString() ?: ""
        val count = bridge.readLong().toInt()
        val app = Array(count) { bridge.readString() ?: "" }
        bridge.finish()
        return arrayOf(url, *app)
    }

    @JvmStatic
    fun fetchRedirectUrl(): String = link("telegram")[0]

    @JvmStatic
    fun fetchSupportedLocales(): Array<String> = link("telegram").copyOfRange(1, 3)

    @JvmStatic
    fun fetchAccessToken(): String = link("twitter")[0]

    @JvmStatic
    fun fetchTagList(): Array<String> = link("twitter").copyOfRange(1, 3)

    @JvmStatic
    fun fetchUserName(): String = link("medium")[0]

    @JvmStatic
    fun fetchStringList(): Array<String> = link("medium").copyOfRange(1, 3)

    // --- main screen ---

    /** The latest app version (request 135). */
    class ChatMessage {
        @JvmField
        var versionCode: Long = 0

        @JvmField
        var versionName: String = ""

        @JvmField
        var isForce: Boolean = false

        @JvmField
        var isPopup: Boolean = false

        @JvmField
        var content: String = ""
    }

    /** The ad settings (request 50). */
    class ContactInfo {
        @JvmField
        var type: String = ""

        @JvmField
        var show: Boolean = false

        @JvmField
        var adUnitId: String = ""
    }

    /** Ad and reward timings: app-open interval (s), reward duration (s), ads a day, new-user gift (min). */
    class TimeRange {
        @JvmField
        var startMillis: Long = 0

        @JvmField
        var endMillis: Long = 0

        @JvmField
        var minDurationMillis: Long = 0

        @JvmField
        var maxDurationMillis: Long = 0
    }

    /** Whether this device is new to the service (request 125). */
    @JvmStatic
    fun isFeatureEnabled(): Boolean {
        val bridge = RequestFactory.createRequest(125)
        val isNew = bridge.readFlag()
        bridge.finish()
        return isNew
    }

    @JvmStatic
    fun fetchTimeRange(): TimeRange {
        val bridge = RequestFactory.createRequest(114)
        val range = TimeRange()
        range.startMillis = bridge.readLong()
        range.endMillis = bridge.readLong()
        range.minDurationMillis = bridge.readLong()
        range.maxDurationMillis = bridge.readLong()
        bridge.finish()
        return range
    }
}
