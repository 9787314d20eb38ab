/*
 * On a true signal with a stored user id, fetches the account in the background, then caches and
 * posts it when the reply is OK.
 */
package unnamed

import androidx.lifecycle.Observer
import com.google.gson.Gson

/** Fetches the signed-in account again when asked (Preferences.refreshSignal) and publishes and caches it. */
class RefreshSignalObserver : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value != true || Preferences.getString("user_id").isNullOrEmpty()) return
        // Resetting first makes the next call see false and return, so one signal fetches once.
        Preferences.refreshSignal.value = false
        CommonUtils.runInBackground(Runnable {
            val user = RemoteApi.fetchUserInfo(CommonUtils.buildDeviceInfo())
            if (user.status.value.isEmpty() && user.valid) {
                Preferences.putString("cache_user", Gson().toJson(user))
                Preferences.userInfo.postValue(user)
            }
        })
    }
}
