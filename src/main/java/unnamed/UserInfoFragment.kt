/*
 * Binds the account page. initViewModel supplies the view model that the data binding config
 * needs. onViewCreated then wires the toolbar, each row's navigation and log-out, and observes
 * Preferences.userInfo twice: once for the e-mail text and once through UserInfoObserver. Log-out
 * shows a loading dialog, builds the device info off the main thread and passes it to
 * logOutCoroutine.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CommonUtils.popBackStackIfNotEmpty

/**
 * The user page (fragment_setting_me): the account, its e-mail's verified state and membership;
 * verifying the e-mail, changing the password, the devices, the order records, and logging out
 * (132). Opened over
 * the activity's content: `CommonUtils.switchToScreen(activity, UserInfoFragment())`.
 */
class UserInfoFragment : BaseDataBindingFragment() {
    /** The account's verified e-mail address ("" while unverified), as UserInfoObserver last saw it. */
    @JvmField
    var email: String? = null

    @JvmField
    var viewModel: UserViewModel? = null

    override fun initViewModel() {
        viewModel = getViewModel(UserViewModel::class.java)
    }

    /**
     * The !! throws unless initViewModel has already run.
     */
    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_setting_me, 6, viewModel!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentSettingMeBinding
        binding.toolbar.title.text = "Account"
        binding.toolbar.back.setOnClickListener { popBackStackIfNotEmpty() }
        // The right-hand text action of the shared toolbar is hidden on this page.
        binding.toolbar.action.visibility = View.GONE
        binding.tvVerified.setOnClickListener {
            // The verify page opens only while email is null or empty, so once the address is
            // verified the label does nothing.
            if (email.isNullOrEmpty()) {
                CommonUtils.switchToScreen(requireActivity(), VerifiedEmailOneFragment())
            }
        }
        binding.changePassword.setOnClickListener { CommonUtils.switchToScreen(requireActivity(), ChangePasswordScreen()) }
        binding.deviceManage.setOnClickListener { CommonUtils.switchToScreen(requireActivity(), DeviceManageFragment()) }
        binding.premiumRecords.setOnClickListener { CommonUtils.switchToScreen(requireActivity(), OrderFragment()) }
        binding.logOut.setOnClickListener { logOut() }
        Preferences.userInfo.observe(viewLifecycleOwner) { binding.tvEmail.text = it?.name }
        Preferences.userInfo.observe(viewLifecycleOwner, UserInfoObserver(this))
    }

    private fun logOut() {
        LoadingDialog.INSTANCE.showDialog(requireContext())
        val request = RemoteApi.OrderInfo()
        // The device info is gathered on the IO dispatcher within the fragment's lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            request.order = CommonUtils.buildDeviceInfo()
            logOutCoroutine(request, this@UserInfoFragment)
        }
    }
}
