package unnamed

import androidx.lifecycle.MutableLiveData

/** App-wide state; its own value tells whether "get more time" is enabled again. */
object AppState : MutableLiveData<Boolean>() {
    /** Whether the new-user gift is still on offer. */
    @JvmField
    val newUserGiftVisible = MutableLiveData<Boolean>()

    // --- servers, VPN, home ---

    /** A server pick: posted true by the choosers; HomeFragment reconnects (ResultObserver). */
    class SelectionLiveData : MutableLiveData<Boolean>() {
        /** Posts the pick and tells the server listeners (the home screen's server row). */
        fun post(value: Boolean) {
            postValue(value)
            VpnManager.getInstance().notifyServerChanged(false)
        }
    }

    @JvmField
    val selectionChanged = SelectionLiveData()

    /** True when the pick is a specific server (a quality group, a city or a manual server), false for a normal group. */
    @JvmField
    var specificServerSelected = false

    /** Set when a recommended service was picked, so its list is rebuilt. */
    @JvmField
    var reloadRecommandServers = false
}
