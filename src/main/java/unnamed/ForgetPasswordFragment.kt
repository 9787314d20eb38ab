/*
 * Runs the password-reset screen, binding PasswordResetViewModel as variable 6 and a ClickProxy as
 * variable 1. createDataBindingConfig needs viewModel already set by initViewModel, or the !!
 * throws. The confirm handler reads the email field and either starts an account lookup on the IO
 * dispatcher or asks the view model for the reset directly. onViewCreated wires the title bar's
 * back button, hides its action button and observes reset results, session results and the loading
 * flag.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import eco.tachyon.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eco.tachyon.android.databinding.FragmentLoginForgetPasswordBinding

class ForgetPasswordFragment : BaseDataBindingFragment() {

    var viewModel: PasswordResetViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun initViewModel() {
        viewModel = getViewModel(PasswordResetViewModel::class.java)
    }

    override fun createDataBindingConfig(): DataBindingConfig {
        val config = DataBindingConfig(
            R.layout.fragment_login_forget_password,
            6,
            viewModel!!
        )
        config.addBindingParam(1, ClickProxy())
        return config
    }

    /** The binding's handle on this screen (its variable 1): the confirm button. */
    inner class ClickProxy {
        /** An account name is first looked up for its verified address (133); an address gets the reset mail. */
        fun confirm() {
            // Returns quietly if initViewModel has not set a model yet.
            val model = viewModel ?: return
            // A null field is treated as empty text.
            val input = model.email.value.orEmpty()
            if (CommonUtils.isValidUsername(input)) {
                // The account name goes into code, where the lookup coroutine, which receives the
                // whole model, can read it.
                model.code.value = input
                // Loading is raised on the main thread before the IO work starts.
                model.loading.value = true
                // Launched on lifecycleScope, so the lookup is cancelled if the fragment is
                // destroyed.
                lifecycleScope.launch(Dispatchers.IO) { EmailByAccountCoroutine(model)() }
            } else {
                // Any input that is not a valid username, including empty text, goes straight to
                // resetPassword(false).
                model.resetPassword(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentLoginForgetPasswordBinding)
            .titleBar
            .back.setOnClickListener(
                ForgetPasswordClickListener(
                    this
                )
            )

        (binding as FragmentLoginForgetPasswordBinding)
            .titleBar
            .action.visibility = View.GONE


        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked when it is recreated.
        viewModel?.passwordResetResult?.observe(viewLifecycleOwner, ResetResultObserver(this))
        viewModel?.sessionResult?.observe(viewLifecycleOwner, SessionResultObserver(this))

        viewModel?.loading?.observe(viewLifecycleOwner, LoadingObserver(this))

    }



}
