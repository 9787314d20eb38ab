package unnamed

import android.view.View

/** Settings' avatar: the same pages as the account block beside it. */
class HeadImageListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        LoginInfoListener(fragment).onClick(v)
    }
}
