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

    // --- wallet, settings, account ---

    /** One wallet address (the ProductItem record): name, address, its short form, public key, balances. */
    class ProductItem {
        @JvmField
        var id: String? = null

        @JvmField
        var title: String? = null

        @JvmField
        var brand: String? = null

        @JvmField
        var thumbnailUrl: String? = null

        /** VSYS balance in units of 1e-8. */
        @JvmField
        var price: Long = 0L

        @JvmField
        var currency: String? = null

        /** IPX balance in units of 1e-8. */
        @JvmField
        var originalPrice: Long = 0L

        @JvmField
        var category: String? = null
    }

    @JvmStatic
    fun readProductItem(bridge: NativeBridge, item: ProductItem) {
        item.id = bridge.readString()
        item.title = bridge.readString()
        item.brand = bridge.readString()
        item.thumbnailUrl = bridge.readString()
        item.price = bridge.readLong()
        item.currency = bridge.readString()
        item.originalPrice = bridge.readLong()
        item.category = bridge.readString()
    }

    /** The wallet's address list (request 171): its status and the addresses. */
    class SyncResult {
        @JvmField
        var status: UpdateStatus = UpdateStatus()

        @JvmField
        var items: Array<ProductItem?> = arrayOf()
    }

    /** The wallet's addresses as the core holds them (request 171). */
    @JvmStatic
    fun fetchProductList(): SyncResult {
        val bridge = RequestFactory.createRequest(171)
        val result = SyncResult()
        readUpdateStatus(bridge, result.status)
        result.items = Array(bridge.readLong().toInt()) { ProductItem().also { item -> readProductItem(bridge, item) } }
        bridge.finish()
        return result
    }

    /** Whether a wallet exists (request 151). */
    @JvmStatic
    fun isSyncPending(): Boolean {
        val bridge = RequestFactory.createRequest(151)
        val exists = bridge.readFlag()
        bridge.finish()
        return exists
    }

    /** Whether the new-wallet reward is still to be claimed here (request 153). */
    @JvmStatic
    fun hasPendingUpdate(): Boolean {
        val bridge = RequestFactory.createRequest(153)
        val pending = bridge.readFlag()
        bridge.finish()
        return pending
    }

    /** Checks the wallet password (request 150): "" when right, else the error text. */
    @JvmStatic
    fun fetchConfigString(password: String?): String {
        val bridge = RequestFactory.createRequest(password ?: "", 150)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** Changes the wallet password (request 162): "" when done, else the error text. */
    @JvmStatic
    fun changeWalletPassword(oldPassword: String, newPassword: String, confirmPassword: String): String {
        val bridge = NativeBridge()
        bridge.writeString(oldPassword)
        bridge.writeString(newPassword)
        bridge.writeString(confirmPassword)
        BridgeDispatcher.r(162, bridge)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** A new wallet's draft (request 149): error, first address, token, the words, the words shuffled, the QR. */
    class ConfigSettings {
        @JvmField
        var name: String = ""

        @JvmField
        var key: String? = null

        @JvmField
        var token: String? = null

        @JvmField
        var items: Array<String>? = null

        @JvmField
        var extraItems: Array<String>? = null

        @JvmField
        var extra: String = ""
    }

    /** The reply of a mnemonic check (request 157): the error and the normalised words. */
    class KeyValuePair {
        @JvmField
        var key: String? = null

        @JvmField
        var value: String? = null
    }

    /** The new-wallet reward claim (request 143): the status text and its flag. */
    class SignInStatus {
        @JvmField
        var status: String? = null

        @JvmField
        var ok: Boolean = false
    }

    /** The latest release (request 135). */
    class ChatMessage {
        @JvmField
        var versionCode: Long = 0L

        @JvmField
        var versionName: String? = null

        @JvmField
        var isForce: Boolean = false

        @JvmField
        var isPopup: Boolean = false

        @JvmField
        var content: String? = null
    }

    /** The signed-in account (request 120): status, logged in here, ids, e-mail, membership. */
    class ShipmentInfo {
        @JvmField
        var status: UpdateStatus = UpdateStatus()

        @JvmField
        var valid: Boolean = false

        @JvmField
        var userId: String? = null

        @JvmField
        var name: String? = null

        @JvmField
        var email: String? = null

        @JvmField
        var memberType: String? = null

        @JvmField
        var source: String? = null

        /** Milliseconds. */
        @JvmField
        var expireDate: Long = 0L
    }

    @JvmStatic
    fun fetchShipmentInfo(info: DeviceInfo): ShipmentInfo {
        val bridge = NativeBridge()
        writeDeviceInfo(bridge, info)
        BridgeDispatcher.r(120, bridge)
        val user = ShipmentInfo()
        readUpdateStatus(bridge, user.status)
        user.valid = bridge.readFlag()
        user.userId = bridge.readString()
        user.name = bridge.readString()
        user.email = bridge.readString()
        user.memberType = bridge.readString()
        user.source = bridge.readString()
        user.expireDate = bridge.readTime() * 1000 + bridge.readTime() / 1_000_000
        bridge.finish()
        return user
    }

    /** The privacy policy and licences page. */
    @JvmStatic
    fun fetchPolicyUrl(): String = link("privacy")[0]

    // --- main screen ---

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
