package unnamed

import android.view.View

/**
 * Settings' premium banner: the plans need an account, so signed out it asks for the login page;
 * signed in it asks for the account page, which leads on to the plans.
 */
class OpenVipListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        LoginInfoListener(fragment).onClick(v)
    }
}
