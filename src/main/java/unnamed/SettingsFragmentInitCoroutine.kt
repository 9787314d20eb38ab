/*
 * Fetches user info for this device, then on the main thread shows the swipe-refresh indicator.
 * When CommonUtils.handleRequestError returns false for the status, it passes the valid flag to
 * forceLogoutIfNeeded. A valid user goes into Preferences as the user info, a true login state,
 * and Gson JSON under "cache_user".
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsFragmentInitCoroutine(private val fragment: SettingsFragment) {
    suspend fun run() {
        // The fetch runs on the caller's dispatcher; only the UI part switches to Main.
        val userInfo = RemoteApi.fetchUserInfo(CommonUtils.buildDeviceInfo())
        withContext(Dispatchers.Main) {
            // Throws if the fragment has no view or the view lacks swipe_refresh.
            fragment.view?.findViewById<PmLikedSwipeRefreshLayout>(ViewIds.swipe_refresh)!!
                .showRefreshing()
            if (!CommonUtils.handleRequestError(
                    fragment.activity as FragmentActivity,
                    userInfo.status
                )
            ) {
                CommonUtils.forceLogoutIfNeeded(fragment.activity as FragmentActivity, userInfo.valid)

                val cacheUser = userInfo.valid
                if (cacheUser) {

                    Preferences.userInfo.setValue(userInfo)
                    Preferences.loginState.setValue(true)
                    val cacheSubscriptionsStr = Gson().toJson(userInfo)
                    Logger.d("TY_LOG=====", "KEY_CACHE_USER  存储==$cacheSubscriptionsStr")
                    Preferences.putString("cache_user", cacheSubscriptionsStr)
                }
            }

        }
    }
}
