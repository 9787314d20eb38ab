package unnamed

import android.os.Bundle

/** The extras a wallet address travels in between the asset screens (the keys their onCreate reads). */
fun walletExtras(item: RemoteApi.WalletAddress): Bundle {
    val bundle = Bundle()
    bundle.putString("Name", item.id)
    bundle.putString("Address", item.address)
    bundle.putString("AddressForShow", item.brand)
    bundle.putString("PublicKey", item.publicKey)
    bundle.putLong("VsysBalance", item.vsysBalance)
    bundle.putString("VsysBalanceForShow", item.currency)
    bundle.putLong("IpxBalance", item.ipxBalance)
    bundle.putString("IpxBalanceForShow", item.category)
    return bundle
}
