package unnamed

import android.view.View

/** Settings' account block: signed out it opens the login page, signed in the account page. */
class LoginInfoListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        if (Preferences.getString("user_id").isNullOrEmpty()) {
            CommonUtils.switchToScreen(activity, LoginFragment())
        } else {
            CommonUtils.switchToScreen(activity, UserInfoFragment())
        }
    }
}
