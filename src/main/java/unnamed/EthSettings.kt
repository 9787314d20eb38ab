package unnamed

/** The selected wallet's network and wallet, as stored by CommandFactory.storeWalletSetting. */
object EthSettings {
    @JvmStatic
    val ethNetwork: String
        get() = WalletCache.loadFromCache("ethNetwork") as? String ?: ""

    @JvmStatic
    val ethWallet: String?
        get() = WalletCache.loadFromCache("ethWallet") as? String
}
