package unnamed

import android.view.View

/** Settings' account block: signed out it asks for the login page, signed in for the account page. */
class LoginInfoListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        if (Preferences.getString("user_id").isNullOrEmpty()) {
            activity.switchToLoginPage()
        } else {
            LoginState.showLogoutPage.value = true
        }
    }
}
