package unnamed

import eco.tachyon.android.StakeInfoActivity

/**
 * This call blocks; the caller runs it on the IO dispatcher.
 */
fun StakeInfoActivity.fetchStakeInfo(): RemoteApi.StakeInfo {
    return RemoteApi.getStakeInfo(stakeParams.id)
}
