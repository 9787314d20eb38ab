package unnamed

/**
 * This call blocks; the caller's coroutine scope decides the thread.
 */
fun WalletListFetchCoroutine(): RemoteApi.SyncResult {
    return RemoteApi.fetchProductList()
}
