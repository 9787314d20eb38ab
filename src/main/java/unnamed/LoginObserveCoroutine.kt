/*
 * Fetches user info using device info whose id is set to the request's username, then applies the
 * reply on the main thread. A valid reply is cached in preferences and live state, and then the
 * back stacks are popped down to main.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginObserveCoroutine(
    private val request: RemoteApi.UserAccount,
    private val activity: FragmentActivity,
    private val viewModel: LoginViewModel,
) {
    suspend fun invokeSuspend() {
        val deviceInfo = CommonUtils.buildDeviceInfo()
        deviceInfo.deviceId = request.username
        val result = Ref.ObjectRef<RemoteApi.UserInfo>()
        result.element = RemoteApi.fetchUserInfo(deviceInfo)

        val hostActivity = activity

        withContext(Dispatchers.Main) {
            // When handleRequestError returns true, the loading flag is not cleared here.
            if (!CommonUtils.handleRequestError(hostActivity, result.element.status)) {
                viewModel.loading.value = false
                if (result.element.valid) {
                    Preferences.putString("user_id", result.element.userId)
                    Preferences.putString("cache_user", Gson().toJson(result.element))
                    Preferences.userInfo.value = result.element
                    Preferences.loginState.value = true
                    CommonUtils.popAllBackStackExceptMain(hostActivity)
                }
            }
        }
    }
}
