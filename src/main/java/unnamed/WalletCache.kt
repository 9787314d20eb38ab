package unnamed

import android.content.Context

/** The selected wallet's cached settings, kept in their own store under string keys. */
object WalletCache {
    const val hide_balance = "hide_balance"
    const val current_eth_wallet_name = "current_eth_wallet_name"
    const val current_eth_wallet_address = "current_eth_wallet_address"
    const val current_eth_wallet_balance = "current_eth_wallet_balance"

    private val store
        get() = Logger.getContext().getSharedPreferences("wallet_cache", Context.MODE_PRIVATE)

    /** The stored value, or null when the key was never stored. */
    @JvmStatic
    fun loadFromCache(key: String): Any? = store.all[key]

    @JvmStatic
    fun saveToCache(key: String, value: String) {
        store.edit().putString(key, value).apply()
    }
}
