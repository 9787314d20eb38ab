package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.WalletSettingsActivity

/**
 * A row of wallet settings' address list: opens that address's detail page (WalletAddressActivity,
 * named by class name until it comes into the build) with the address's extras.
 */
class WalletAddressClickListener(
    private val adapter: WalletSettingsActivity.WalletAddressAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = adapter.wallets.getOrNull(position) ?: return
        val intent = Intent().setClassName(v.context, "eco.tachyon.android.WalletAddressActivity")
            .putExtra("Name", item.id)
            .putExtra("Address", item.title)
            .putExtra("AddressForShow", item.brand)
            .putExtra("PublicKey", item.thumbnailUrl)
            .putExtra("VsysBalance", item.price)
            .putExtra("VsysBalanceForShow", item.currency)
            .putExtra("IpxBalance", item.originalPrice)
            .putExtra("IpxBalanceForShow", item.category)
        v.context.startActivity(intent)
    }
}
