/*
 * Lists the account's orders. Rows are bound by OrderRecordAdapter and clicks go to
 * OrderClickListener. The history is fetched on the IO dispatcher, and the result is handled on
 * the main thread.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonUtils.popBackStackIfNotEmpty

/**
 * The order records (fragment_setting_premium_records_list): the account's orders (122); a row
 * opens its detail page. Opened over the activity's content:
 * `CommonUtils.switchToScreen(activity, OrderFragment())`.
 */
class OrderFragment : BaseDataBindingFragment() {
    var viewModel: OrderDetailViewModel? = null

    /** The order the detail page shows, filled by OrderClickListener. */
    var detailViewModel: OrderDetailViewModel? = null

    override fun initViewModel() {
        viewModel = getViewModel(OrderDetailViewModel::class.java)
        // detailViewModel is the same instance as viewModel, not a separate model.
        detailViewModel = viewModel
    }

    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_setting_premium_records_list, 6, viewModel!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentSettingPremiumRecordsListBinding
        binding.toolbar.title.text = "Premium Records"
        binding.toolbar.back.setOnClickListener { popBackStackIfNotEmpty() }
        binding.toolbar.action.visibility = View.GONE
        val adapter = OrderRecordAdapter()
        adapter.onItemClickListener = OrderClickListener(this)
        binding.recordList.adapter = adapter
        // The activity is taken before launching, so the result step does not call requireActivity
        // after the fragment might have been detached, when it would throw.
        val activity = requireActivity()
        // The fetch is tied to the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val history = RemoteApi.fetchOrderHistory(CommonUtils.buildDeviceInfo())
            withContext(Dispatchers.Main) {
                // The list is replaced only when handleRequestError returns false for the status.
                if (!CommonUtils.handleRequestError(activity, history.status)) {
                    adapter.data = history.items.toMutableList()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
