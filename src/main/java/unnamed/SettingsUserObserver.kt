package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer

/** Settings' account block: the signed-in account's name (LoginStateObserver writes "Log In" when signed out). */
class SettingsUserObserver(private val owner: SettingsFragment) : Observer<RemoteApi.UserInfo?> {
    override fun onChanged(value: RemoteApi.UserInfo?) {
        val name = value?.name
        if (!name.isNullOrEmpty()) {
            owner.view?.findViewById<TextView>(ViewIds.tv_account)?.text = name
        }
    }
}
