package unnamed

import android.view.View

/** Settings' avatar: signed out it opens the login introduction, signed in the account page as the block beside it. */
class HeadImageListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        if (Preferences.getString("user_id").isNullOrEmpty()) {
            CommonUtils.switchToScreen(activity, LoginInformationFragment.newInstance("", ""))
        } else {
            LoginInfoListener(fragment).onClick(v)
        }
    }
}
