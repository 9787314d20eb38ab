package unnamed

import android.content.Context
import eco.tachyon.android.WalletSettingsActivity

/** The wallet selection's steps: stores the selected wallet's settings, finds its address and balance, opens wallet management. */
object CommandFactory {
    /** Stores one setting of the selected wallet. */
    @JvmStatic
    fun updateWalletExt3(key: String, value: String) {
        EncryptedRepository.storeWithSyncGroups(key, value)
    }

    /** The address of the wallet entry named id (request 171); id itself when no entry has that name. */
    @JvmStatic
    fun buildWallet2(id: String): String =
        RemoteApi.fetchProductList().items.firstOrNull { it?.id == id }?.address ?: id

    /** The IPX balance shown for the wallet entry named id (request 166). */
    @JvmStatic
    fun buildWallet2(id: String, context: Context): String {
        val bridge = RequestFactory.createRequest(buildWallet2(id), 166)
        bridge.readString()
        val item = RemoteApi.WalletAddress()
        RemoteApi.readWalletAddress(bridge, item)
        bridge.finish()
        return item.category ?: ""
    }

    /** The selected wallet's address as stored. */
    @JvmStatic
    fun showLedgerVerifyDialog(): String =
        EncryptedRepository.loadFromCache("currentEthWalletAddress") as? String ?: ""

    /** Opens a wallet management screen: 1 is the wallet settings (the address list). */
    @JvmStatic
    fun navigateToScreen(screen: Int) {
        if (screen == 1) {
            CommonUtils.startActivityWithFlags(Logger.getContext(), WalletSettingsActivity::class.java)
        }
    }
}
