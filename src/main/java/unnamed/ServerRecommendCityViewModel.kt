package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The recommended server group whose cities the city page lists. */
class ServerRecommendCityViewModel : ViewModel() {
    @JvmField
    val serverItem = MutableLiveData<RecommendServerAdapter.ServerItem>()
}
