/*
 * Shows the verified-email screen backed by LoginMailVerifyViewModel. initViewModel must run
 * before createDataBindingConfig, because its viewModel!! throws otherwise. onViewCreated then
 * titles the toolbar, wires the back and next listeners, and observes loading and send results.
 */
package unnamed

import android.os.Bundle
import android.view.View
import eco.tachyon.android.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class VerifiedEmailOneFragment : BaseDataBindingFragment() {
    var viewModel: LoginMailVerifyViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun createDataBindingConfig(): DataBindingConfig {
        // The layout is bound with the view model and with an EmptyHolder as its two binding
        // parameters.
        val config = DataBindingConfig(R.layout.fragment_setting_verifi_email_one, 6, viewModel!!)
        config.addBindingParam(1, EmptyHolder())
        return config
    }

    override fun initViewModel() {
        viewModel = getViewModel(LoginMailVerifyViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentSettingVerifiEmailOneBinding
        binding.toolbar.title.text = "Verified Email"

        binding.toolbar.back.setOnClickListener(BackClickListener(this))
        binding.toolbar.action.setOnClickListener(NextClickListener(this))

        // Both observers follow viewLifecycleOwner, so they stop once the view is destroyed even
        // if the fragment lives on. A null view model skips them.
        viewModel?.loading?.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel?.sendResult?.observe(viewLifecycleOwner, SendResultObserver(this))
    }

    inner class EmptyHolder

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
