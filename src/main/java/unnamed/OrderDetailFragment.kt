/*
 * Shows one order in detail: it sets up the toolbar, attaches a key/value adapter, then observes
 * the view model's title, status text, status colour and detail rows into the bound views.
 * initViewModel must run before createDataBindingConfig, which asserts the model is non-null.
 */
package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.R

/** The detail of an order (fragment_setting_premium_records_details), as the order records page chose it. */
class OrderDetailFragment : BaseDataBindingFragment() {
    var viewModel: OrderDetailViewModel? = null

    override fun initViewModel() {
        viewModel = getViewModel(OrderDetailViewModel::class.java)
    }

    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_setting_premium_records_details, 6, viewModel!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentSettingPremiumRecordsDetailsBinding
        binding.toolbar.title.text = "Order Details"
        binding.toolbar.back.setOnClickListener(OrderDetailBackListener(this))
        binding.toolbar.action.visibility = View.GONE
        val adapter = KeyValueAdapter()
        binding.detailList.adapter = adapter
        // Without a view model the list stays empty and the texts keep their layout defaults.
        val model = viewModel ?: return
        model.title.observe(viewLifecycleOwner) { binding.orderType.text = it }
        model.statusText.observe(viewLifecycleOwner) { binding.orderState.text = it }
        // statusColor holds a colour resource id, so it is resolved through resources before use.
        model.statusColor.observe(viewLifecycleOwner) { binding.orderState.setTextColor(resources.getColor(it)) }
        model.details.observe(viewLifecycleOwner) {
            adapter.data = it.toMutableList()
            adapter.notifyDataSetChanged()
        }
    }
}
