package unnamed

import android.os.Bundle

/** The extras a wallet address travels in between the asset screens (the keys their onCreate reads). */
fun walletExtras(item: RemoteApi.ProductItem): Bundle {
    val bundle = Bundle()
    bundle.putString("Name", item.id)
    bundle.putString("Address", item.title)
    bundle.putString("AddressForShow", item.brand)
    bundle.putString("PublicKey", item.thumbnailUrl)
    bundle.putLong("VsysBalance", item.price)
    bundle.putString("VsysBalanceForShow", item.currency)
    bundle.putLong("IpxBalance", item.originalPrice)
    bundle.putString("IpxBalanceForShow", item.category)
    return bundle
}
