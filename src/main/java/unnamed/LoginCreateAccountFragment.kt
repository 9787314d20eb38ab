package unnamed

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import eco.tachyon.android.R

class LoginCreateAccountFragment() : BaseDataBindingFragment() {
    var loginViewModel: LoginViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString(ARG_PARAM1)
            val param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dataBinding as FragmentLoginCreateAccountBinding).loginLinkText.apply {
            // Without this movement method, clickable spans in the text get no taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The !! throws if the fragment has no context; onViewCreated runs while it is
            // attached.
            text = CommonUtils.applySpans(text, "Log in here", LinkSpan(this), ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!))
        }
        (dataBinding as FragmentLoginCreateAccountBinding).termsText.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // The inner call spans the first phrase, and the outer call adds the second span to
            // that result, so both links are kept.
            text = CommonUtils.applySpans(
                CommonUtils.applySpans(text, "Terms & Conditions", TermsSpan(this@LoginCreateAccountFragment), ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!))
                , "Privacy policy.", PrivacySpan(this@LoginCreateAccountFragment), ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!))
        }
        (dataBinding as FragmentLoginCreateAccountBinding).buttonBar.mainButton.setOnClickListener(LoginClickListener(this))
        (dataBinding as FragmentLoginCreateAccountBinding).buttonBar.secondaryButton.visibility = View.GONE
        (dataBinding as FragmentLoginCreateAccountBinding).emailInput.onFocusChangeListener = EmailFocusListener(this)
        (dataBinding as FragmentLoginCreateAccountBinding).passwordInput.onFocusChangeListener = PasswordFocusListener(this)
        (dataBinding as FragmentLoginCreateAccountBinding).passwordInput.addTextChangedListener(InputTextWatcher(this))
        (dataBinding as FragmentLoginCreateAccountBinding).emailInput.addTextChangedListener(EmailTextWatcher(this))

        // These observers are bound to viewLifecycleOwner, so they end with the view rather than
        // the fragment. They are skipped while loginViewModel is null.
        loginViewModel?.signUpResult?.observe(viewLifecycleOwner, EventObserver1(this))

        loginViewModel?.requestState?.observe(viewLifecycleOwner, EventObserver2(this))
        loginViewModel?.formState?.observe(viewLifecycleOwner, EventObserver3(this))
    }

    /**
     * loginViewModel must already be set by initViewModel, or the assertion below throws.
     */
    override fun createBindingConfig(): BindingConfig {
        // 6 binds the view model, 1 the handler
        val config = BindingConfig(R.layout.fragment_login_create_account, 6, loginViewModel!!)
        config.addBindingHandler(1, BindingHandler())
        return config
    }

    override fun initViewModel() {
        loginViewModel = getViewModel(LoginViewModel::class.java)
    }

    inner class BindingHandler

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
