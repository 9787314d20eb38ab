/*
 * Handles a tap on an order row by copying the tapped OrderRecord, formatted for display, into the
 * shared detailViewModel and then opening OrderDetailFragment. The values are written before the
 * screen switch, so they are already set on detailViewModel when the detail screen comes up.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import unnamed.RemoteApi.OrderRecord

class OrderClickListener(val viewModel:OrderFragment):BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The adapter's data must hold OrderRecord objects; any other element makes this cast
        // throw ClassCastException.
        val model = adapter.data[position] as OrderRecord
        // When detailViewModel is null, no values are set, but navigation below still runs.
        with(viewModel.detailViewModel) {
            this?.statusText?.value=TextFormatter.statusText(model.source)
            this?.statusColor?.value=TextFormatter.statusColor(model.source)
            // For example, if planType gives "Monthly" and paymentMethod is "Card", the title
            // becomes "Monthly plan By Card".
            this?.title?.value=TextFormatter.planType(model.plan) + " plan By " + model.paymentMethod
            this?.order?.value=model
            // Six label and value rows in this fixed order; both dates use the same full
            // date-and-time pattern.
            this?.details?.value=listOf(*arrayOf(KeyValue("Payment method", model.paymentMethod),
                KeyValue("Type of purchase",  TextFormatter.planType(model.plan)),
                KeyValue(
                    "Free trial",
                    "${model.freeTrialDays} Days"
                ),
                KeyValue(
                    "Vailid until",
                    DateFormatter.format(model.validUntil, "yyyy/MM/dd HH:mm:ss")
                ),
                KeyValue(
                    "Order time",
                    DateFormatter.format(model.orderTime, "yyyy/MM/dd HH:mm:ss")
                ),
                KeyValue("Order No", model.orderNo)))
            (viewModel.context as? FragmentActivity)?.let { act ->
                val fragment: Fragment = OrderDetailFragment()
                val bundle = Bundle()
                bundle.putString("param1", "")
                bundle.putString("param2", "")
                fragment.arguments = bundle
                CommonUtils.switchToScreen(act, fragment)
            }

        }
    }

}
