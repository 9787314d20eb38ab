package unnamed

/**
 * This call blocks; the caller's coroutine scope decides the thread.
 */
fun WalletListFetchCoroutine(): PublicClientApi.DataResponse {
    return PublicClientApi.getWalletList()
}
