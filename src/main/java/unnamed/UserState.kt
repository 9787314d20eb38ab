package unnamed

import androidx.lifecycle.MutableLiveData

/** The signed-in user's state the home screen follows: VIP or not, and whether the user info needs a refresh. */
object UserState {
    /** Also kept as the setting "is_vip", which the background workers read. */
    @JvmField
    val isVip: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>(Preferences.getNullableBoolean("is_vip")) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value != null) {
                Preferences.putBoolean("is_vip", value)
            }
        }
    }

    /** The account is fetched again when this is set true (the settings tab's Preferences.refreshSignal). */
    @JvmField
    val needUpdateUserInfo = Preferences.refreshSignal
}
