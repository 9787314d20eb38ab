package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import unnamed.CommonUtils.popBackStackIfNotEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The log-in screen (activity_logins): account and password, "forgot password" and, from the top
 * bar, the sign-up page. Opened over the activity's content:
 * `CommonUtils.switchToScreen(activity, LoginFragment())`.
 */
class LoginFragment : BaseDataBindingFragment() {
    var viewModel: LoginViewModel? = null

    override fun initViewModel() {
        viewModel = getViewModel(LoginViewModel::class.java)
    }

    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.activity_logins, 6, viewModel!!).addBindingParam(1, LoginViewModel.FragmentHolder(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as LoginFragmentBinding
        binding.includeTopBar.imgBack.setOnClickListener { popBackStackIfNotEmpty() }
        binding.includeTopBar.tvBarRight.text = "Sign Up"
        binding.includeTopBar.tvBarRight.setOnClickListener {
            CommonUtils.switchToScreen(requireActivity(), LoginCreateAccountFragment())
        }
        // The rows are marked while their field has the focus.
        binding.etAccount.setOnFocusChangeListener { _, hasFocus -> viewModel?.accountFocused?.value = hasFocus }
        binding.etPassword.setOnFocusChangeListener { _, hasFocus -> viewModel?.passwordFocused?.value = hasFocus }
        viewModel?.loading?.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel?.loginResult?.observe(viewLifecycleOwner) { account -> onLoginResult(account) }
    }

    /** A refused log-in shows its message; an accepted one fetches the account and returns to the main screen. */
    private fun onLoginResult(account: RemoteApi.UserAccount?) {
        val activity = activity ?: return
        val model = viewModel ?: return
        if (account == null || CommonUtils.handleRequestError(activity, account.session)) {
            model.loading.value = false
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            LoginObserveCoroutine(account, activity, model).invokeSuspend()
        }
    }
}
