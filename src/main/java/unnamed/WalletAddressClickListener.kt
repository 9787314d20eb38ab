/*
 * Starts WalletAddressActivity for the tapped address row, with the wallet item's fields as extras
 * under the same keys and field pairing as walletExtras.
 */
package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.WalletAddressActivity
import eco.tachyon.android.WalletSettingsActivity

/**
 * A row of wallet settings' address list: opens that address's detail page (WalletAddressActivity)
 * with the address's extras.
 */
class WalletAddressClickListener(
    private val adapter: WalletSettingsActivity.WalletAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position was captured when the row was bound; if the list has since shrunk below it,
        // the tap does nothing instead of throwing.
        val item = adapter.wallets.getOrNull(position) ?: return
        val intent = Intent(v.context, WalletAddressActivity::class.java)
            .putExtra("Name", item.id)
            .putExtra("Address", item.address)
            .putExtra("AddressForShow", item.brand)
            .putExtra("PublicKey", item.publicKey)
            .putExtra("VsysBalance", item.vsysBalance)
            .putExtra("VsysBalanceForShow", item.currency)
            .putExtra("IpxBalance", item.ipxBalance)
            .putExtra("IpxBalanceForShow", item.category)
        v.context.startActivity(intent)
    }
}
