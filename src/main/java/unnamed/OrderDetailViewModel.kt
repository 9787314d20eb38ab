package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The order chosen on the order list, as the order detail page shows it. */
class OrderDetailViewModel : ViewModel() {
    @JvmField
    val details = MutableLiveData<List<KeyValue>>()

    @JvmField
    val title = MutableLiveData<String>()

    @JvmField
    val statusText = MutableLiveData<String>()

    /** A colour resource. */
    @JvmField
    val statusColor = MutableLiveData<Int>()

    @JvmField
    val order = MutableLiveData<RemoteApi.OrderRecord>()
}
