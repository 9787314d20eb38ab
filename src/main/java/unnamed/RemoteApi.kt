package unnamed

import app.bridge.BridgeDispatcher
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

    // --- servers, VPN, home ---

    /** A server group (a country) or one of its cities, as request 20 lists them. */
    class ServerInfo {
        @JvmField
        var id: String = ""

        /** The drawable name of the flag. */
        @JvmField
        var iconName: String = ""

        @JvmField
        var name: String = ""

        /** The count as shown, e.g. "2 servers". */
        @JvmField
        var countText: String = ""

        /** Seconds as text, e.g. "0.052". */
        @JvmField
        var ping: String? = ""

        @JvmField
        var selected: Boolean = false

        @JvmField
        var count: Long = 0

        @JvmField
        var cities: Array<ServerInfo> = arrayOf()
    }

    /** The server groups; normalGroups holds the copies the chooser lists as normal servers. */
    class ServerGroupList {
        @JvmField
        var groups: Array<ServerInfo> = arrayOf()

        @JvmField
        var normalGroups: Array<ServerInfo> = arrayOf()
    }

    /** A manually added server. */
    class ServerProfile {
        @JvmField
        var id: String = ""

        @JvmField
        var name: String = ""

        /** "host:port". */
        @JvmField
        var address: String = ""

        @JvmField
        var selected: Boolean = false
    }

    /** The selection (request 23): the automatic choice, and every group and city with its flag. */
    class ServerSelection {
        @JvmField
        var auto: ServerInfo = ServerInfo()

        @JvmField
        var servers: Array<ServerInfo> = arrayOf()
    }

    /** The campaign banner and popup (request 116). */
    class Activity150Status {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        var showPopup: Boolean = false

        /** The campaign day, in percent of its course. */
        @JvmField
        var progress: Long = 0

        @JvmField
        var url: String = ""

        @JvmField
        var rewarded: Boolean = false
    }

    private fun readServerInfo(bridge: NativeBridge): ServerInfo {
        val info = ServerInfo()
        info.id = bridge.readString() ?: ""
        info.iconName = bridge.readString() ?: ""
        info.name = bridge.readString() ?: ""
        info.countText = bridge.readString() ?: ""
        info.ping = bridge.readString() ?: ""
        info.selected = bridge.readFlag()
        info.count = bridge.readLong()
        info.cities = Array(bridge.readLong().toInt()) { readServerInfo(bridge) }
        return info
    }

    /** The server groups with their cities (request 20). */
    @JvmStatic
    fun fetchHomeScreen(): ServerGroupList {
        val bridge = RequestFactory.createRequest(20)
        val list = ServerGroupList()
        list.groups = Array(bridge.readLong().toInt()) { readServerInfo(bridge) }
        bridge.finish()
        return list
    }

    /** The manually added servers (request 21). */
    @JvmStatic
    fun fetchProfileList(): Array<ServerProfile> {
        val bridge = RequestFactory.createRequest(21)
        val list = Array(bridge.readLong().toInt()) {
            val profile = ServerProfile()
            profile.id = bridge.readString() ?: ""
            profile.name = bridge.readString() ?: ""
            profile.address = bridge.readString() ?: ""
            profile.selected = bridge.readFlag()
            profile
        }
        bridge.finish()
        return list
    }

    /** Selects a group or a city (request 22); returns the error, "" when selected. */
    @JvmStatic
    fun submitCampaign(info: ServerInfo): String {
        val bridge = RequestFactory.createRequest(info.id, 22)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** What is selected (request 23). */
    @JvmStatic
    fun getServerList(): ServerSelection {
        val bridge = RequestFactory.createRequest(23)
        val selection = ServerSelection()
        selection.auto.id = "auto"
        selection.auto.selected = bridge.readFlag()
        selection.servers = Array(bridge.readLong().toInt()) {
            val info = ServerInfo()
            info.id = bridge.readString() ?: ""
            info.iconName = bridge.readString() ?: ""
            info.name = bridge.readString() ?: ""
            info.selected = bridge.readFlag()
            info
        }
        bridge.finish()
        return selection
    }

    /** Writes a manual server for request 27, which selects it. */
    @JvmStatic
    fun writeProfileDetails(bridge: NativeBridge, profile: ServerProfile) {
        bridge.writeString(profile.id)
        bridge.writeString(profile.name)
        bridge.writeString(profile.address)
        bridge.writeBoolean(profile.selected)
    }

    /** Adds a manual server from the text holding its key (request 24); returns [error, new id]. */
    @JvmStatic
    fun addProfile(keyText: String, friendlyName: String): Array<String> {
        val bridge = NativeBridge()
        bridge.writeString(keyText)
        bridge.writeString(friendlyName)
        BridgeDispatcher.r(24, bridge)
        val result = arrayOf(bridge.readString() ?: "", bridge.readString() ?: "")
        bridge.finish()
        return result
    }

    /** Renames a manual server (request 25); returns the error. */
    @JvmStatic
    fun renameProfile(id: String, name: String): String {
        val bridge = NativeBridge()
        bridge.writeString(id)
        bridge.writeString(name)
        BridgeDispatcher.r(25, bridge)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** Deletes a manual server (request 26; deleting the selected one selects "auto"); returns the error. */
    @JvmStatic
    fun deleteProfile(id: String): String {
        val bridge = RequestFactory.createRequest(id, 26)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** Sets the protocol simulation ("Tls", "Http", "PretendedTls") (request 28); returns the error. */
    @JvmStatic
    fun sendDeviceId(protocol: String): String {
        val bridge = RequestFactory.createRequest(protocol, 28)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** The campaign status (request 116). */
    @JvmStatic
    fun getActivity150Status(): Activity150Status {
        val bridge = RequestFactory.createRequest(116)
        val status = Activity150Status()
        status.enabled = bridge.readFlag()
        status.showPopup = bridge.readFlag()
        status.progress = bridge.readLong()
        status.url = bridge.readString() ?: ""
        status.rewarded = bridge.readFlag()
        bridge.finish()
        return status
    }

    /** Whether the gift icon is off for this user (request 117). */
    @JvmStatic
    fun isGiftDisabled(): Boolean {
        val bridge = RequestFactory.createRequest(117)
        val disabled = bridge.readFlag()
        bridge.finish()
        return disabled
    }
}
