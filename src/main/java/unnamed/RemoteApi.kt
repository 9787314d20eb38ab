package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import java.util.Date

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
    fun fetchTelegramUrl(): String = link("telegram")[0]

    @JvmStatic
    fun fetchTelegramApp(): Array<String> = link("telegram").copyOfRange(1, 3)

    @JvmStatic
    fun fetchTwitterUrl(): String = link("twitter")[0]

    /** The app that opens the Twitter link: [package, class]. */
    @JvmStatic
    fun fetchTagList(): Array<String> = link("twitter").copyOfRange(1, 3)

    @JvmStatic
    fun fetchMediumUrl(): String = link("medium")[0]

    /** The app that opens the Medium link: [package, class]. */
    @JvmStatic
    fun fetchStringList(): Array<String> = link("medium").copyOfRange(1, 3)

    // --- wallet, settings, account ---

    /** One wallet address: its name, the address and its short form, public key, balances. */
    class WalletAddress {
        /** The address's name. */
        @JvmField
        var id: String? = null

        @JvmField
        var address: String? = null

        /** The address's short form. */
        @JvmField
        var brand: String? = null

        @JvmField
        var publicKey: String? = null

        /** VSYS balance in units of 1e-8. */
        @JvmField
        var vsysBalance: Long = 0L

        /** The VSYS balance as shown. */
        @JvmField
        var currency: String? = null

        /** IPX balance in units of 1e-8. */
        @JvmField
        var ipxBalance: Long = 0L

        /** The IPX balance as shown, e.g. "1,234.5". */
        @JvmField
        var category: String? = null
    }

    @JvmStatic
    fun readWalletAddress(bridge: NativeBridge, item: WalletAddress) {
        item.id = bridge.readString()
        item.address = bridge.readString()
        item.brand = bridge.readString()
        item.publicKey = bridge.readString()
        item.vsysBalance = bridge.readLong()
        item.currency = bridge.readString()
        item.ipxBalance = bridge.readLong()
        item.category = bridge.readString()
    }

    /** The wallet's address list (request 171): its status and the addresses. */
    class SyncResult {
        @JvmField
        var status: UpdateStatus = UpdateStatus()

        @JvmField
        var items: Array<WalletAddress?> = arrayOf()
    }

    /** The wallet's addresses as the core holds them (request 171). */
    @JvmStatic
    fun fetchProductList(): SyncResult {
        val bridge = RequestFactory.createRequest(171)
        val result = SyncResult()
        readUpdateStatus(bridge, result.status)
        result.items = Array(bridge.readLong().toInt()) { WalletAddress().also { item -> readWalletAddress(bridge, item) } }
        bridge.finish()
        return result
    }

    /** Whether a wallet exists (request 151). */
    @JvmStatic
    fun walletExists(): Boolean {
        val bridge = RequestFactory.createRequest(151)
        val exists = bridge.readFlag()
        bridge.finish()
        return exists
    }

    /** Whether the new-wallet reward is still to be claimed here (request 153). */
    @JvmStatic
    fun isWalletRewardPending(): Boolean {
        val bridge = RequestFactory.createRequest(153)
        val pending = bridge.readFlag()
        bridge.finish()
        return pending
    }

    /** Checks the wallet password (request 150): "" when right, else the error text. */
    @JvmStatic
    fun checkWalletPassword(password: String?): String {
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

    /** An address's private key for the wallet password (request 163): key = the error text ("" when right), value = the key. */
    @JvmStatic
    fun fetchPrivateKey(address: String?, password: String): KeyValuePair {
        val bridge = NativeBridge()
        bridge.writeString(address)
        bridge.writeString(password)
        BridgeDispatcher.r(163, bridge)
        val reply = KeyValuePair()
        reply.key = bridge.readString() ?: ""
        reply.value = bridge.readString()
        bridge.finish()
        return reply
    }

    /** A new wallet's draft (request 149): error, first address, token, the words, the words shuffled, the QR. */
    class NewWalletDraft {
        @JvmField
        var name: String = ""

        @JvmField
        var key: String? = null

        @JvmField
        var token: String? = null

        @JvmField
        var items: Array<String>? = null

        @JvmField
        var shuffledWords: Array<String>? = null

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

    /** A bug report (144): location, contact and description. */
    class BugReport {
        @JvmField
        var title: String? = null

        @JvmField
        var subtitle: String? = null

        @JvmField
        var footer: String? = null
    }

    /** The bug-report reply (144): the error text ("" = sent) and whether it is a toast. */
    class SelectableText {
        @JvmField
        var text: String = ""

        @JvmField
        var selected: Boolean = false
    }

    /** The latest release (request 135). */
    class ReleaseInfo {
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
    class UserInfo {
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
    fun fetchUserInfo(info: DeviceInfo): UserInfo {
        val bridge = NativeBridge()
        writeDeviceInfo(bridge, info)
        BridgeDispatcher.r(120, bridge)
        val user = UserInfo()
        readUpdateStatus(bridge, user.status)
        user.valid = bridge.readFlag()
        user.userId = bridge.readString()
        user.name = bridge.readString()
        user.email = bridge.readString()
        user.memberType = bridge.readString()
        user.source = bridge.readString()
        user.expireDate = bridge.readTime() * 1000 + bridge.readTime() / 1_000_000
        bridge.finish()
        // A Vip member's end, for the home screen to ask for a fresh read once it has passed.
        if (user.valid) Preferences.putLong("vip_end", if (user.memberType == "Vip") user.expireDate else 0L)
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

    /** A text sent to the core as it is (the push token of MyFirebaseMessageService). */
    class TextValue {
        @JvmField
        var text: String? = ""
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
    fun fetchServerGroups(): ServerGroupList {
        val bridge = RequestFactory.createRequest(20)
        val list = ServerGroupList()
        list.groups = Array(bridge.readLong().toInt()) { readServerInfo(bridge) }
        bridge.finish()
        return list
    }

    /** The manually added servers (request 21). */
    @JvmStatic
    fun fetchManualServers(): Array<ServerProfile> {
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
    fun chooseServer(info: ServerInfo): String {
        val bridge = RequestFactory.createRequest(info.id, 22)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /** What is selected (request 23). */
    @JvmStatic
    fun getServerSelection(): ServerSelection {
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
    fun writeManualServer(bridge: NativeBridge, profile: ServerProfile) {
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
    fun setProtocol(protocol: String): String {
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

    // --- transactions, scan, staking ---

    /**
     * One transaction of the history (request 160): id, my address, time, sent, the other
     * address and its short form, amount, fee, explorer URL, memo.
     */
    class TransactionRecord {
        @JvmField
        var name: String? = null

        @JvmField
        var myAddress: String? = null

        @JvmField
        var timeText: String? = null

        @JvmField
        var verified: Boolean = false

        @JvmField
        var location: String? = null

        @JvmField
        var website: String? = null

        @JvmField
        var phone: String? = null

        @JvmField
        var transactionFee: String? = null

        @JvmField
        var explorerUrl: String? = null

        @JvmField
        var memo: String? = null
    }

    /** A history page (request 160): status, the address with its balances, the records, all loaded. */
    class TransactionPage {
        @JvmField
        var summary: UpdateStatus = UpdateStatus()

        @JvmField
        var product: WalletAddress? = null

        @JvmField
        var options: Array<TransactionRecord> = arrayOf()

        @JvmField
        var available: Boolean = false
    }

    /** A transfer (request 170): from, to, amount (coins), asset ("BTIpx", else VSYS), memo. */
    class TransferRequest {
        @JvmField
        var account: String? = null

        @JvmField
        var password: String? = null

        @JvmField
        var locale: String? = null

        @JvmField
        var deviceId: String? = null

        @JvmField
        var memo: String? = null
    }

    @JvmStatic
    fun writeLoginRequest(bridge: NativeBridge, request: TransferRequest) {
        bridge.writeString(request.account)
        bridge.writeString(request.password)
        bridge.writeString(request.locale)
        bridge.writeString(request.deviceId)
        bridge.writeString(request.memo)
    }

    /** The reply of a transfer (request 170): its status and the transaction's explorer link. */
    class TransferReply {
        @JvmField
        var session: UpdateStatus = UpdateStatus()

        @JvmField
        var transactionLink: String? = null
    }

    /** Whether an amount of an asset may be sent, staked or released (request 159): "" when valid, else the error. */
    @JvmStatic
    fun fetchValidation(amount: String?, asset: String): String {
        val bridge = NativeBridge()
        bridge.writeString(amount)
        bridge.writeString(asset)
        BridgeDispatcher.r(159, bridge)
        val error = bridge.readString() ?: ""
        bridge.finish()
        return error
    }

    /**
     * A staking summary (requests 78, 79; written back for 80, 81): claimable rewards, daily
     * reward now, expired staked IPX, staked IPX, shortest stake period (days), boosted IPX,
     * shortest boost period (days), boost weight, rewards earned in all, status.
     */
    class StakeSummary {
        @JvmField
        var basePrice: Double = 0.0

        @JvmField
        var salePrice: Double = 0.0

        @JvmField
        var tax: Double = 0.0

        @JvmField
        var stakedAmount: Double = 0.0

        @JvmField
        var timestamp: Long = 0L

        @JvmField
        var discount: Double = 0.0

        @JvmField
        var duration: Long = 0L

        @JvmField
        var weight: Double = 0.0

        @JvmField
        var total: Double = 0.0

        @JvmField
        var details: UpdateStatus = UpdateStatus()
    }

    @JvmStatic
    fun readStakeSummary(bridge: NativeBridge, summary: StakeSummary) {
        summary.basePrice = bridge.readDouble()
        summary.salePrice = bridge.readDouble()
        summary.tax = bridge.readDouble()
        summary.stakedAmount = bridge.readDouble()
        summary.timestamp = bridge.readLong()
        summary.discount = bridge.readDouble()
        summary.duration = bridge.readLong()
        summary.weight = bridge.readDouble()
        summary.total = bridge.readDouble()
        readUpdateStatus(bridge, summary.details)
    }

    @JvmStatic
    fun writeStakeSummary(bridge: NativeBridge, summary: StakeSummary) {
        bridge.writeDouble(summary.basePrice)
        bridge.writeDouble(summary.salePrice)
        bridge.writeDouble(summary.tax)
        bridge.writeDouble(summary.stakedAmount)
        bridge.writeLong(summary.timestamp)
        bridge.writeDouble(summary.discount)
        bridge.writeLong(summary.duration)
        bridge.writeDouble(summary.weight)
        bridge.writeDouble(summary.total)
        bridge.writeString(summary.details.value)
        bridge.writeBoolean(summary.details.required)
    }

    /** A reward estimate (request 80): daily reward, return, the series colour, its label. */
    class RewardEstimate {
        @JvmField
        var profit: Double = 0.0

        @JvmField
        var roi: Double = 0.0

        @JvmField
        var seriesColor: String? = null

        @JvmField
        var city: String? = null
    }

    /** A stake operation: the address, the amount, the period in days, a note. */
    class StakeOperation {
        @JvmField
        var provider: String? = null

        @JvmField
        var amount: Double = 0.0

        @JvmField
        var periodInDays: Long = 0L

        @JvmField
        var note: String? = null
    }

    /** The reply of a stake operation (requests 70-74): status and the transaction (type + "\n" + name). */
    class StakeResult {
        @JvmField
        var info: UpdateStatus = UpdateStatus()

        @JvmField
        var type: String? = null

        @JvmField
        var name: String? = null

        @JvmField
        var detail: String? = null
    }

    @JvmStatic
    fun readResponse(bridge: NativeBridge, info: StakeResult) {
        readUpdateStatus(bridge, info.info)
        info.type = bridge.readString()
        info.name = bridge.readString()
        info.detail = info.type + "\n" + info.name
    }

    /**
     * The stakes of an address (requests 76, 77): status, staked, boosted, claimable rewards,
     * expired staked and boosted IPX (to be released), daily reward, weight, stakes and boosts held.
     */
    class StakeInfo {
        @JvmField
        var error: UpdateStatus = UpdateStatus()

        @JvmField
        var staked: Double = 0.0

        @JvmField
        var boosted: Double = 0.0

        @JvmField
        var claimable: Double = 0.0

        @JvmField
        var expiredStaked: Double = 0.0

        @JvmField
        var expiredBoosted: Double = 0.0

        @JvmField
        var dailyReward: Double = 0.0

        @JvmField
        var weight: Double = 0.0

        @JvmField
        var stakeCount: Long = 0L

        @JvmField
        var boostCount: Long = 0L
    }

    private fun stakeInfo(address: String?, code: Int): StakeInfo {
        val bridge = RequestFactory.createRequest(address ?: "", code)
        val info = StakeInfo()
        readUpdateStatus(bridge, info.error)
        info.staked = bridge.readDouble()
        info.boosted = bridge.readDouble()
        info.claimable = bridge.readDouble()
        info.expiredStaked = bridge.readDouble()
        info.expiredBoosted = bridge.readDouble()
        info.dailyReward = bridge.readDouble()
        info.weight = bridge.readDouble()
        info.stakeCount = bridge.readLong()
        info.boostCount = bridge.readLong()
        bridge.finish()
        return info
    }

    /** The stakes of an address as last fetched (request 76). */
    @JvmStatic
    fun getCachedStakeInfo(address: String?): StakeInfo = stakeInfo(address, 76)

    /** The stakes of an address, fetched now (request 77). */
    @JvmStatic
    fun getStakeInfo(address: String?): StakeInfo = stakeInfo(address, 77)

    /** One row of the stake log (request 75): from, type, to, seconds left, amount, rewards. */
    class StakeLogEntry {
        /** Where it runs from: a date, or a time. */
        @JvmField
        var category: String? = null

        @JvmField
        var type: String? = null

        /** Where it runs to: the end date. */
        @JvmField
        var label: String? = null

        /** Seconds left. */
        @JvmField
        var timestamp: Long = 0L

        @JvmField
        var amount: Double = 0.0

        @JvmField
        var yields: Double = 0.0
    }

    /** The stake log (request 75): its rows and status. */
    class CategoryPage {
        @JvmField
        var items: Array<StakeLogEntry?> = arrayOf()

        @JvmField
        var meta: UpdateStatus = UpdateStatus()
    }

    // --- account, subscription ---

    /** The account form of a sign-up (127) or log-in (128); locale holds the device id for a log-in. */
    class ItemDetails {
        @JvmField
        var account: String? = ""

        @JvmField
        var password: String? = ""

        @JvmField
        var clientIp: String? = ""

        @JvmField
        var locale: String? = ""

        @JvmField
        var deviceModel: String? = ""

        @JvmField
        var osVersion: String? = ""
    }

    @JvmStatic
    fun writeItemDetails(bridge: NativeBridge, item: ItemDetails) {
        bridge.writeString(item.account)
        bridge.writeString(item.password)
        bridge.writeString(item.clientIp)
        bridge.writeString(item.locale)
        bridge.writeString(item.deviceModel)
        bridge.writeString(item.osVersion)
    }

    /** The account a sign-up, log-in or log-out answers with (its user id) and the status. */
    class UserAccount {
        @JvmField
        var username: String? = ""

        @JvmField
        var session: UpdateStatus = UpdateStatus()
    }

    @JvmStatic
    fun readUserAccount(bridge: NativeBridge, account: UserAccount) {
        account.username = bridge.readString()
        readUpdateStatus(bridge, account.session)
    }

    /** A reply that is only a status (129 verification mail, 131 password change). */
    class StatusReply {
        @JvmField
        var plan: UpdateStatus = UpdateStatus()
    }

    @JvmStatic
    fun readStatusReply(bridge: NativeBridge, info: StatusReply) {
        readUpdateStatus(bridge, info.plan)
    }

    /** The address a verification mail goes to, and the device asking. */
    class ProfileSummary {
        @JvmField
        var displayName: String? = ""

        @JvmField
        var profile: DeviceInfo = DeviceInfo()
    }

    /** The address a password-reset mail goes to (134). */
    class NameHolder {
        @JvmField
        var label: String? = ""
    }

    /** The status of a password-reset mail (134). */
    class ResetMailReply {
        @JvmField
        var account: UpdateStatus = UpdateStatus()
    }

    /** A message and its flag. */
    class ResultInfo {
        @JvmField
        var message: String? = ""

        @JvmField
        var code: Int = 0
    }

    /** The verified e-mail of an account (133). */
    class AccountEmail {
        @JvmField
        var email: String? = ""

        @JvmField
        var result: ResultInfo = ResultInfo()
    }

    /** A log-out (132): the device and two strings the core ignores. */
    class OrderInfo {
        @JvmField
        var order: DeviceInfo = DeviceInfo()

        @JvmField
        var orderId: String? = ""

        @JvmField
        var shippingMethod: String? = ""
    }

    /** A device of the account (54): last log-in time, model, device id, "os · ip". */
    class AccountDevice {
        @JvmField
        var date: Date? = null

        @JvmField
        var title: String? = ""

        @JvmField
        var author: String? = ""

        @JvmField
        var body: String? = ""
    }

    /** The devices of the account (54); loggedInHere is whether this device is still logged in. */
    class AccountDevices {
        @JvmField
        var loggedInHere: Boolean = false

        @JvmField
        var reviews: Array<AccountDevice?> = arrayOf()

        @JvmField
        var meta: UpdateStatus = UpdateStatus()
    }

    /** The device asking (source) and the device id to remove (url) (55). */
    class DeviceRemoval {
        @JvmField
        var source: DeviceInfo = DeviceInfo()

        @JvmField
        var url: String? = ""
    }

    /** The reply to a device removal (55): whether this device is still logged in, and the status. */
    class DeviceRemovalReply {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        var setting: UpdateStatus = UpdateStatus()
    }

    /** A plan (31): price and original price in IPX, period "Month"/"Year", free-trial days in feeCents. */
    class DeliveryOption {
        @JvmField
        var id: String? = ""

        @JvmField
        var label: String? = ""

        @JvmField
        var description: String? = ""

        @JvmField
        var price: String? = ""

        @JvmField
        var period: String? = ""

        @JvmField
        var isExpress: Boolean = false

        @JvmField
        var originalPrice: String? = ""

        @JvmField
        var feeCents: Long = 0
    }

    /** The plans (31) and the status. */
    class CategoryGroup {
        @JvmField
        var options: Array<DeliveryOption?> = arrayOf()

        @JvmField
        var defaults: UpdateStatus = UpdateStatus()
    }

    /** The locale the plans are asked in (31). */
    class LocaleHolder {
        @JvmField
        var locale: String? = ""
    }

    /** The account's state on this device: forceLogout is true while it is logged in here. */
    class FeatureGate {
        @JvmField
        var userId: String? = ""

        @JvmField
        var forceLogout: Boolean = false

        @JvmField
        var errorResult: UpdateStatus = UpdateStatus()
    }

    @JvmStatic
    fun readFeatureGate(bridge: NativeBridge, gate: FeatureGate) {
        gate.userId = bridge.readString()
        gate.forceLogout = bridge.readFlag()
        readUpdateStatus(bridge, gate.errorResult)
    }

    /** The order-state request (32): the device and its push token. */
    class NotificationSettings {
        @JvmField
        var device: DeviceInfo = DeviceInfo()

        @JvmField
        var pushToken: String? = ""
    }

    /** The order state (32). */
    class AuthHolder {
        @JvmField
        var session: FeatureGate = FeatureGate()
    }

    /** A new order (33): the device and the plan id. */
    class InviteRequest {
        @JvmField
        var sender: DeviceInfo = DeviceInfo()

        @JvmField
        var text: String? = ""
    }

    /** The order made (33): id, pay-to address (location), time made, status, price in IPX (quantity). */
    class ReservationInfo {
        @JvmField
        var cart: FeatureGate = FeatureGate()

        @JvmField
        var reservationId: String? = ""

        @JvmField
        var location: String? = ""

        @JvmField
        var startTime: Date? = null

        @JvmField
        var status: String? = ""

        @JvmField
        var quantity: Long = 0

        @JvmField
        var customer: UpdateStatus = UpdateStatus()
    }

    /** The payment of an order (34): the order id and the payment method. */
    class SupportRequest {
        @JvmField
        var content: String? = ""

        @JvmField
        var extra: String? = ""
    }

    /** An order of the account (122); source is its status ("Unpaid", "UnConfirmed", "Paid"). */
    class OrderRecord {
        @JvmField
        var orderNo: String? = ""

        @JvmField
        var plan: String? = ""

        @JvmField
        var paymentMethod: String? = ""

        @JvmField
        var orderTime: String? = ""

        @JvmField
        var freeTrialDays: String? = ""

        @JvmField
        var validUntil: String? = ""

        @JvmField
        var source: String? = ""
    }

    /** The membership in an order history: active while VIP, and its token. */
    class VipState {
        @JvmField
        var active: Boolean = false

        @JvmField
        var token: String? = ""
    }

    /** Whether the account is logged in on this device. */
    class LoginCheck {
        @JvmField
        var success: Boolean = false
    }

    /** The account's orders, newest first (122). */
    class OrderHistory {
        @JvmField
        var user: VipState = VipState()

        @JvmField
        var cart: LoginCheck = LoginCheck()

        @JvmField
        var items: Array<OrderRecord> = arrayOf()

        @JvmField
        var status: UpdateStatus = UpdateStatus()
    }

    /** The orders of the account logged in on this device (request 122). */
    @JvmStatic
    fun fetchOrderHistory(info: DeviceInfo): OrderHistory {
        val bridge = NativeBridge()
        writeDeviceInfo(bridge, info)
        BridgeDispatcher.r(122, bridge)
        val history = OrderHistory()
        history.user.active = bridge.readFlag()
        history.user.token = bridge.readString()
        history.cart.success = bridge.readFlag()
        history.items = Array(bridge.readLong().toInt()) {
            OrderRecord().apply {
                orderNo = bridge.readString()
                plan = bridge.readString()
                paymentMethod = bridge.readString()
                orderTime = bridge.readString()
                freeTrialDays = bridge.readString()
                validUntil = bridge.readString()
                source = bridge.readString()
            }
        }
        readUpdateStatus(bridge, history.status)
        bridge.finish()
        return history
    }

    /** The terms of service page. */
    @JvmStatic
    fun fetchHelpText(): String = link("terms")[0]

    /** The app's locale, as the core names it (request 115). */
    @JvmStatic
    fun fetchLocale(): String {
        val bridge = RequestFactory.createRequest(115)
        val locale = bridge.readString() ?: ""
        bridge.finish()
        return locale
    }
}
