package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginObserveCoroutine(
    private val request: RemoteApi.UserAccount,
    private val activity: HostActivity,
    private val viewModel: LoginViewModel,
) {
    suspend fun invokeSuspend() {
        val deviceInfo = CommonUtils.buildDeviceInfo()
        // The username is sent as the device id for this lookup.
        deviceInfo.deviceId = request.username
        val result = Ref.ObjectRef<RemoteApi.UserInfo>()
        result.element = RemoteApi.fetchShipmentInfo(deviceInfo)

        val hostActivity = activity

        withContext(Dispatchers.Main) {
            // Nothing below runs when the error handler reports an error for the result.
            if (!CommonUtils.handleRequestErrorWithDefaults(hostActivity, result.element.detail, false, null, 12)) {
                viewModel.loginState?.loading?.k(false)
                // Loading is cleared either way; only a delivered result stores the user, sets
                // logged in and pops the back stack.
                if (result.element.delivered) {
                    Prefs.userInfo.k(result.element)
                    Prefs.loggedIn.k(true)
                    CommonUtils.popAllBackStackExceptMain(hostActivity)
                }
            }
        }
    }
}
