/*
 * Writes the invite request's sender device info and text into a NativeBridge and dispatches call
 * 33. It then reads the reply into a ReservationInfo in a fixed order. On the main dispatcher, it
 * clears the view model's loading flag and then publishes the reservation as preOrder.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Body of the coroutine the payment page starts to make the order (33). */
class CreatePreOrderCoroutine(
    val state: Ref.ObjectRef<RemoteApi.InviteRequest>,
    val viewModel: PaymentViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result: Ref.ObjectRef<RemoteApi.ReservationInfo> = Ref.ObjectRef<RemoteApi.ReservationInfo>()
        // state.element must already hold the request; nothing here checks it for null.
        val request: RemoteApi.InviteRequest = state.element
        val bridge: NativeBridge = NativeBridge()
        RemoteApi.writeDeviceInfo(bridge, request.sender)
        bridge.writeString(request.text)
        BridgeDispatcher.r(33, bridge)
        val reservation: RemoteApi.ReservationInfo = RemoteApi.ReservationInfo()
        val cart: RemoteApi.FeatureGate = RemoteApi.FeatureGate()
        RemoteApi.readFeatureGate(bridge, cart)
        reservation.cart = cart
        // Each read takes the next value in turn, so the discarded readString calls keep the later
        // fields lined up.
        bridge.readString()
        reservation.reservationId = bridge.readString()
        bridge.readString()
        reservation.location = bridge.readString()
        bridge.readString()
        // seconds and nanoseconds combined into milliseconds
        reservation.startTime = Date(bridge.readTime() * 1000L + bridge.readTime() / 1000000L)
        reservation.status = bridge.readString()
        bridge.readString()
        reservation.quantity = bridge.readLong()
        val customer: RemoteApi.UpdateStatus = RemoteApi.UpdateStatus()
        customer.value = bridge.readString()
        customer.required = bridge.readFlag()
        reservation.customer = customer
        // Called only after every read is done.
        bridge.finish()
        result.element = reservation
        // withContext suspends until both values are posted; loading is cleared before preOrder is
        // set.
        withContext(Dispatchers.Main) {
            viewModel.loading.postValue(false)
            viewModel.preOrder.postValue(result.element)
        }
    }
}
