/*
 * Hosts the device list. The view model's deviceList reaches DeviceListAdapter through
 * DeviceListCallback, and pulls go to RefreshCallback. The toolbar action switches edit mode
 * through EditToggleClickListener. The adapter reads isEditing at each bind, so a change shows
 * only after the rows are bound again.
 */
package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.R
import unnamed.CommonUtils.popBackStackIfNotEmpty

/**
 * The device page (fragment_setting_device_manage): the account's devices (54), pull to refresh,
 * "Edit" to remove other devices (55). Opened over the activity's content:
 * `CommonUtils.switchToScreen(activity, DeviceManageFragment())`.
 */
class DeviceManageFragment : BaseDataBindingFragment() {
    @JvmField
    var viewModel: SettingDeviceManageViewModel? = null

    /**
     * Read by DeviceListAdapter at each bind; while false, every delete button is hidden.
     */
    var isEditing = false

    var adapter: DeviceListAdapter? = null

    override fun initViewModel() {
        viewModel = getViewModel(SettingDeviceManageViewModel::class.java)
    }

    /**
     * initViewModel must have run first, or the !! throws; 6 is the binding variable id the view
     * model is bound under.
     */
    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_setting_device_manage, 6, viewModel!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentSettingDeviceManageBinding
        binding.toolbar.title.text = "Device Management"
        binding.toolbar.back.setOnClickListener { popBackStackIfNotEmpty() }
        binding.toolbar.action.text = "Edit"
        binding.toolbar.action.setOnClickListener(EditToggleClickListener(this))
        adapter = DeviceListAdapter(this)
        binding.deviceList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(RefreshCallback(this))
        // Observing with viewLifecycleOwner stops the updates once the view is destroyed, even if
        // the fragment lives on.
        viewModel?.deviceList?.observe(viewLifecycleOwner, DeviceListCallback(this))
        // The list loads as a pull would.
        binding.swipeRefresh.setRefreshState(true)
    }
}
