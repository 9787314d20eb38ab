package unnamed

import androidx.lifecycle.MutableLiveData

/** The wallet chosen to pay a subscription with. */
object WalletState {
    @JvmField
    val selected = MutableLiveData<RemoteApi.WalletAddress?>()
}
