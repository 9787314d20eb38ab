package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import clientapi.OrderRecord

class OrderClickListener(val viewModel:OrderFragment):ItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Every row of the adapter must hold an OrderRecord, or this cast throws.
        val model = adapter.data[position] as OrderRecord
        // When g is null, no values are set, but navigation below still runs.
        with(viewModel.g) {
            this?.e?.value=TextFormatter.f(model.g)
            this?.g?.value=TextFormatter.e(model.g)
            this?.d?.value=TextFormatter.a(model.b) + " plan By " + model.c
            this?.f?.value=model
            this?.c?.value=CollectionUtils.c(arrayOf(KeyValue("Payment method", model.c),
                KeyValue("Type of purchase",  TextFormatter.a(model.b)),
                KeyValue(
                    "Free trial",
                    "${model.e} Days"
                ),
                KeyValue(
                    "Vailid until",
                    DateFormatter.a(model.f, "yyyy/MM/dd HH:mm:ss")
                ),
                KeyValue(
                    "Order time",
                    DateFormatter.a(model.d, "yyyy/MM/dd HH:mm:ss")
                ),
                KeyValue("Order No", model.a)))
            (viewModel.context as? BaseActivity2)?.let { act ->
                val fragment: Fragment = OrderDetailFragment()
                val bundle = Bundle()
                bundle.putString("param1", "")
                bundle.putString("param2", "")
                fragment.arguments = bundle
                CommonUtils.d0(act, fragment, 0, 2)
            }

        }
    }

}
