package unnamed

import androidx.lifecycle.MutableLiveData

/** App-wide state; its own value tells whether "get more time" is enabled again. */
object AppState : MutableLiveData<Boolean>() {
    /** Whether the new-user gift is still on offer. */
    @JvmField
    val newUserGiftVisible = MutableLiveData<Boolean>()
}
