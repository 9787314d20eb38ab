package unnamed

import android.os.Bundle
import androidx.lifecycle.Observer

/**
 * The sign-up's reply: a refusal shows its message; a new account (logged in by the core) is kept
 * as this device's user and goes on to verify its e-mail address.
 */
class SignUpResultObserver(private val fragment: LoginCreateAccountFragment) : Observer<RemoteApi.UserAccount?> {
    override fun onChanged(value: RemoteApi.UserAccount?) {
        val activity = fragment.activity ?: return
        if (value == null || CommonUtils.handleRequestError(activity, value.session)) {
            return
        }
        Preferences.putString("user_id", value.username)
        Preferences.loginState.value = true
        // The settings header fetches the new account (RefreshSignalObserver).
        Preferences.refreshSignal.value = true
        val next = LoginMailVerifyFragment()
        next.arguments = Bundle().apply {
            putString("param1", "")
            putString("param2", "")
        }
        CommonUtils.switchToScreen(activity, next)
    }
}
