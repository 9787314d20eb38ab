package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.widgets.LoadingDialog
import unnamed.CommonUtils.popBackStackIfNotEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a logout request with device and order data through the native bridge and decodes the
 * account reply. On the main thread it then closes the loading dialog. Unless the error handler
 * claims the reply's session, it clears the cached user and id, marks the user logged out in both
 * state holders and leaves the screen.
 */
suspend fun logOutCoroutine(userInfo: RemoteApi.OrderInfo, fragment: UserInfoFragment) {
    val data = NativeBridge()
    RemoteApi.writeDeviceInfo(data,userInfo.order)
    data.writeString(userInfo.orderId)
    data.writeString(userInfo.shippingMethod)

    // The dispatched call fills the same buffer with the response
    BridgeDispatcher.r(
        132,
        data
    )

    val response = RemoteApi.UserAccount()

    RemoteApi.readUserAccount(data,response)
    data.finish()

    withContext(Dispatchers.Main) {
        LoadingDialog.INSTANCE.dismissDialog()

        // A fragment no longer attached has no activity, so all cleanup is skipped and the login
        // state stays unchanged.
        if (fragment.activity != null) {
            if (!CommonUtils.handleRequestError(fragment.requireActivity(), response.session)) {
                Preferences.putString("cache_user", "")
                Preferences.putString("user_id", "")
                Preferences.loginState.value = false
                LoginState.events.value = false
                fragment.popBackStackIfNotEmpty()
            }

        }
    }
}
