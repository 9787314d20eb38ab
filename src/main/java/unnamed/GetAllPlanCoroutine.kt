/*
 * Writes the locale into a bridge buffer, dispatches it, and decodes the plan list and default
 * setting from the same buffer. It then publishes the result to the view model on the main thread.
 * Reads are strictly sequential, so their order must match the buffer's layout exactly.
 */
package unnamed

import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAllPlanCoroutine(viewModel: SubscriptionMainViewModel, plans: RemoteApi.LocaleHolder) {
    val data = NativeBridge()
    data.writeString(plans.locale)

    // The dispatched call fills the same buffer with the response
    BridgeDispatcher.r(
        31,
        data
    )
    val responsePlans = RemoteApi.CategoryGroup()
    
    // A count prefix sizes the array; for example, a count of 3 yields three plan records read
    // back to back.
    val size=data.readLong().toInt()
    responsePlans.options=arrayOfNulls(size)

    for(i in 0 until size){
        val onePlan=RemoteApi.DeliveryOption()
        onePlan.id=data.readString()
        onePlan.label=data.readString()
        onePlan.description=data.readString()
        onePlan.price=data.readString()
        onePlan.period=data.readString()
        onePlan.isExpress=data.readFlag()
        onePlan.originalPrice=data.readString()
        onePlan.feeCents=data.readLong()
        responsePlans.options[i]=onePlan
    }

    // The default setting follows directly after the last plan record in the buffer.
    responsePlans.defaults=RemoteApi.UpdateStatus()
    responsePlans.defaults.value=data.readString()
    responsePlans.defaults.required=data.readFlag()

    data.finish()

    // LiveData.value may only be set on the main thread, hence the context switch.
    withContext(Dispatchers.Main){
        viewModel.plansLive.value=responsePlans
    }
}
