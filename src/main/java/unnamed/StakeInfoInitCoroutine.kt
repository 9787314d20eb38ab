package unnamed

import eco.tachyon.android.StakeInfoActivity
import kotlinx.coroutines.withContext

suspend fun StakeInfoActivity.StakeInfoInitCoroutine() {
    // Binds cached data first, so the screen has content while the fetch runs.
    setContentView(bindStakeInfo(PublicClientApi.getCachedStakeInfo(stakeParams.id)).root)
    val stakeInfo = withContext(p02.c) { StakeInfoFetchCoroutine() }
    // On an API error the cached view stays in place.
    if (handleApiError(this, stakeInfo.error)) {
        return
    }
    if (StakeInfoActivity.shouldRedirect(stakeInfo)) {
        redirect()
        // Closes this activity after the redirect starts.
        finish()
        return
    }
    setContentView(bindStakeInfo(stakeInfo).root)
}
