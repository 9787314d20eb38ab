/*
 * Fetches the wallet list in a child coroutine and waits for it. A non-blank status is shown as a
 * toast and ends the load; otherwise the non-null items fill the wallet address RecyclerView.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R
import eco.tachyon.android.WalletSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun WalletSettingsActivity.loadWalletAddresses(coroutineScope: CoroutineScope) {
    val products = coroutineScope.async { fetchWalletList() }.await()
    if (products.status.value.isNotBlank()) {
        showToast(products.status.value, 0)
        return
    }
    val adapter = WalletSettingsActivity.WalletAddressAdapter(products.items.filterNotNull())
    findViewById<RecyclerView>(R.id.rv_wallet_address).adapter = adapter
}
