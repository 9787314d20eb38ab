package unnamed

import android.content.Context
import eco.tachyon.android.WalletSettingsActivity

/** The wallet selection's steps: stores the selected wallet's settings, finds its address and balance, opens wallet management. */
object CommandFactory {
    /** Stores one setting of the selected wallet. */
    @JvmStatic
    fun storeWalletSetting(key: String, value: String) {
        WalletCache.saveToCache(key, value)
    }

    /** The address of the wallet entry named id (request 171); id itself when no entry has that name. */
    @JvmStatic
    fun walletAddressOf(id: String): String =
        RemoteApi.fetchProductList().items.firstOrNull { it?.id == id }?.address ?: id

    /** The IPX balance shown for the wallet entry named id (request 166). */
    @JvmStatic
    fun ipxBalanceOf(id: String, context: Context): String {
        val bridge = RequestFactory.createRequest(walletAddressOf(id), 166)
        bridge.readString()
        val item = RemoteApi.WalletAddress()
        RemoteApi.readWalletAddress(bridge, item)
        bridge.finish()
        return item.category ?: ""
    }

    /** The selected wallet's address as stored. */
    @JvmStatic
    fun selectedWalletAddress(): String =
        WalletCache.loadFromCache("currentEthWalletAddress") as? String ?: ""

    /** Opens a wallet management screen: 1 is the wallet settings (the address list). */
    @JvmStatic
    fun navigateToScreen(screen: Int) {
        if (screen == 1) {
            CommonUtils.startActivityWithFlags(Logger.getContext(), WalletSettingsActivity::class.java)
        }
    }
}
