/*
 * Fragment that takes its view model from the activity scope in onCreate, before onCreateView
 * builds the binding config from it. onViewCreated then sets up the toolbar and observes the
 * loading flag and the change result.
 */
package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.R
import unnamed.CommonUtils.popBackStackIfNotEmpty

/**
 * The change-password page (fragment_setting_change_password); its binding checks the form and
 * sends the change (131). Opened over the activity's content:
 * `CommonUtils.switchToScreen(activity, ChangePasswordScreen())`.
 */
class ChangePasswordScreen : BaseDataBindingFragment() {
    @JvmField
    var viewModel: ChangePasswordViewModel? = null

    override fun initViewModel() {
        viewModel = getViewModel(ChangePasswordViewModel::class.java)
    }

    /**
     * viewModel!! depends on initViewModel having already run in onCreate; if that order changes,
     * this throws.
     */
    override fun createDataBindingConfig(): DataBindingConfig =
        DataBindingConfig(R.layout.fragment_setting_change_password, 6, viewModel!!).addBindingParam(1, ViewModelRef())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast works only if the layout's binding extends ChangePasswordBindingBase.
        val toolbar = (binding as ChangePasswordBindingBase).toolbarBinding
        toolbar.title.text = "Change Password"
        toolbar.back.setOnClickListener { popBackStackIfNotEmpty() }
        toolbar.action.visibility = View.GONE
        viewModel?.loading?.observe(viewLifecycleOwner, LoadingObserver(this))
        // Tying the observer to viewLifecycleOwner ends it when the view is destroyed.
        viewModel?.changeResult?.observe(viewLifecycleOwner) { result ->
            val activity = activity ?: return@observe
            // A null result, or one that handleRequestError deals with, shows nothing. Only a
            // success shows the toast and leaves the page.
            if (result != null && !CommonUtils.handleRequestError(activity, result.plan)) {
                activity.showToast("Password changed")
                popBackStackIfNotEmpty()
            }
        }
    }

    /** The binding's handle on this screen (its variable 1). */
    inner class ViewModelRef {
        @JvmField
        val owner = this@ChangePasswordScreen
    }
}
