/*
 * Returns the product list from RemoteApi as the wallet list.
 */
package unnamed

fun fetchWalletList(): RemoteApi.SyncResult {
    return RemoteApi.fetchProductList()
}
