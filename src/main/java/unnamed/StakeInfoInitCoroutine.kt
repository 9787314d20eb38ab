/*
 * Shows the cached stake info first, then fetches fresh data on the IO dispatcher. A handled error
 * stops there, no stake redirects and closes the activity, and otherwise the view is rebound.
 */
package unnamed

import eco.tachyon.android.StakeInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StakeInfoActivity.StakeInfoInitCoroutine() {
    setContentView(bindStakeInfo(RemoteApi.getCachedStakeInfo(stakeParams.id)).rootView)
    val stakeInfo = withContext(Dispatchers.IO) { fetchStakeInfo() }
    if (CommonUtils.handleRequestError(this, stakeInfo.error)) {
        return
    }
    if (StakeInfoActivity.hasNoStake(stakeInfo)) {
        redirect()
        finish()
        return
    }
    setContentView(bindStakeInfo(stakeInfo).rootView)
}
