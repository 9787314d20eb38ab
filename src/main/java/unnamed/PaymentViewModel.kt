package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The payment screen: the order made (33), its amount, the payment's reply (34) and whether it went through. */
class PaymentViewModel : ViewModel() {
    @JvmField
    val loading = MutableLiveData(false)

    @JvmField
    val preOrder = MutableLiveEvent<RemoteApi.ReservationInfo>()

    @JvmField
    val paymentState = MutableLiveData<PaymentInfo>()

    @JvmField
    val orderResponse = MutableLiveEvent<RemoteApi.FeatureGate>()

    /** True once the payment is submitted: the screen moves on to its last page. */
    @JvmField
    val submitted = MutableLiveData(false)
}
