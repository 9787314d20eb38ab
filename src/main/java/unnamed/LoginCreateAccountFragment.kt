/*
 * Sets up the create-account screen. It turns phrases in the login and terms texts into
 * accent-coloured clickable spans, attaches focus listeners and text watchers to the email and
 * password fields, and observes the view model's sign-up result, loading and terms-checked state.
 * The view model is created in initViewModel and also bound to the layout, so it must exist before
 * createDataBindingConfig runs. Observers are tied to viewLifecycleOwner, so they are dropped when
 * the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import eco.tachyon.android.R

class LoginCreateAccountFragment() : BaseDataBindingFragment() {
    @JvmField
    var loginViewModel: CreateAccountViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val param1 = it.getString(ARG_PARAM1)
            val param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentLoginCreateAccountBinding).loginLinkText.apply {
            // Without LinkMovementMethod, the spans set on this text would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = CommonUtils.setSpans(text, "Log in here", LinkSpan(this@LoginCreateAccountFragment), ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!))
        }
        (binding as FragmentLoginCreateAccountBinding).termsText.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // The inner call adds the terms span and the outer call adds the privacy span to that
            // result, so both phrases end up styled in one text.
            text = CommonUtils.setSpans(
                CommonUtils.setSpans(text, "Terms & Conditions", TermsSpan(this@LoginCreateAccountFragment), ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!))
                , "Privacy policy.", PrivacySpan(this@LoginCreateAccountFragment), ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!))
        }
        (binding as FragmentLoginCreateAccountBinding).topBar.imgBack.setOnClickListener(SignUpBackClickListener(this))
        (binding as FragmentLoginCreateAccountBinding).topBar.tvBarRight.visibility = View.GONE
        (binding as FragmentLoginCreateAccountBinding).accountEditText.onFocusChangeListener = EmailFocusListener(this)
        (binding as FragmentLoginCreateAccountBinding).passwordEditText.onFocusChangeListener = PasswordFocusListener(this)
        (binding as FragmentLoginCreateAccountBinding).passwordEditText.addTextChangedListener(InputTextWatcher(this))
        (binding as FragmentLoginCreateAccountBinding).accountEditText.addTextChangedListener(EmailTextWatcher(this))
        // A tap writes to checkedState, which TermsCheckedObserver below also observes, so the UI
        // reaction to the box comes back through that observer.
        view.findViewById<CheckBox>(R.id.cb_terms).setOnCheckedChangeListener { _, checked -> loginViewModel?.checkedState?.value = checked }

        loginViewModel?.signUpResult?.observe(viewLifecycleOwner, SignUpResultObserver(this))

        loginViewModel?.loading?.observe(viewLifecycleOwner, LoadingObserver(this))
        loginViewModel?.checkedState?.observe(viewLifecycleOwner, TermsCheckedObserver(this))
    }

    /**
     * This relies on initViewModel having run first; if loginViewModel is still null, the !!
     * throws.
     */
    override fun createDataBindingConfig(): DataBindingConfig {
        // 6 binds the view model, 1 the handler
        val config = DataBindingConfig(R.layout.fragment_login_create_account, 6, loginViewModel!!)
        config.addBindingParam(1, BindingHandler())
        return config
    }

    override fun initViewModel() {
        loginViewModel = getViewModel(CreateAccountViewModel::class.java)
    }

    /** The binding's handle on this screen (its variable 1). */
    inner class BindingHandler {
        @JvmField
        val fragment = this@LoginCreateAccountFragment
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }
}
