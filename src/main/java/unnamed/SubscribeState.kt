package unnamed

import androidx.lifecycle.MutableLiveData

/** Set true when the subscription state must be fetched again (an order was paid from the wallet). */
object SubscribeState {
    @JvmField
    val changed = MutableLiveData<Boolean>()
}
