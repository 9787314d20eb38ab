package unnamed

import eco.tachyon.android.StakeInfoActivity

/**
 * This call blocks; the caller runs it on the p02.c context.
 */
fun StakeInfoActivity.StakeInfoFetchCoroutine(): PublicClientApi.StakeInfo {
    return PublicClientApi.getStakeInfo(stakeParams.id)
}
