package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The plans screen: the plans (31), the plan chosen, the order state (32) and the screen's loading and error. */
class SubscriptionMainViewModel : ViewModel() {
    @JvmField
    val plansLive = MutableLiveData<RemoteApi.CategoryGroup>()

    @JvmField
    val planInfo = MutableLiveData<SubscriptionOrder>()

    @JvmField
    val errorMessage = MutableLiveEvent<String>()

    @JvmField
    val loading = MutableLiveData(false)

    @JvmField
    val checking = MutableLiveData(false)

    @JvmField
    val orderState = MutableLiveEvent<RemoteApi.AuthHolder>()
}
