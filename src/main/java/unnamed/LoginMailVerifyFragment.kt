package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.R
import unnamed.CommonUtils.popBackStackIfNotEmpty

/**
 * Sign-up, step 2 (fragment_login_mail_verify_one): the e-mail address to verify; once the code is
 * sent the code page opens.
 */
class LoginMailVerifyFragment : BaseDataBindingFragment() {
    var viewModel: LoginMailVerifyViewModel? = null

    override fun initViewModel() {
        viewModel = getViewModel(LoginMailVerifyViewModel::class.java)
    }

    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_login_mail_verify_one, 6, viewModel!!).addBindingParam(1, ClickProxy())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentLoginMailVerifyOneBinding
        binding.topBar.imgBack.setOnClickListener { popBackStackIfNotEmpty() }
        binding.topBar.tvBarRight.visibility = View.GONE
        viewModel?.loading?.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel?.sendResult?.observe(viewLifecycleOwner, FragmentNavigationObserver(this))
    }

    /** The binding's handle on this screen (its variable 1): the send button. */
    inner class ClickProxy {
        fun send() {
            viewModel?.verificationEmail(true)
        }
    }
}
