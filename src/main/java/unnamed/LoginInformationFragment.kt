/*
 * Shows a three-page intro pager with one indicator dot per page and a title bar with back and
 * skip actions. initViewModel fetches the view model, which must exist before
 * createDataBindingConfig binds it. newInstance puts two strings into the arguments, and onCreate
 * reads them back, keeping the first as the title. onViewCreated builds the dots, sets the adapter
 * and wires the page callback and title bar listeners, and selectDot later recolours the dots by
 * page index.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import eco.tachyon.android.R

class LoginInformationFragment : BaseDataBindingFragment() {

    /**
     * Taken from the param1 argument in onCreate; it stays null when no arguments were set.
     */
    private var title: String? = null

    private var viewModel: LoginInformationViewModel? = null

    override fun createDataBindingConfig(): DataBindingConfig {
        // viewModel!! throws unless initViewModel has already run.
        val config = DataBindingConfig(
            R.layout.fragment_login_information,
            6,
            viewModel!!
        )
        config.addBindingParam(1, IntroBindingHandler())
        return config
    }

    override fun initViewModel() {
        viewModel = getViewModel(LoginInformationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // index runs 1, 2, 3 and the break fires after the third add, so exactly three gray dots
        // are added, one for each of the three pager items below.
        var index = 1
        while (true) {
            val dotView = ImageView(requireContext())
            dotView.setImageResource(R.drawable.shape_circle_indector_gray)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.marginEnd = DensityUtils.dpToPxCeil(12)
            dotView.layoutParams = params
            (binding as FragmentLoginInformationBinding).indicatorContainer.addView(dotView)
            if (index >= 3) break
            index++
        }
        (binding as FragmentLoginInformationBinding).viewPager.setAdapter(
            InformationPagerAdapter(
                requireContext(),
                arrayListOf(
                    InformationItem(
                        R.drawable.img_bg_mailbox,
                        "Support login with account",
                        getString(R.string.str_login_info_details_one)
                    ),
                    InformationItem(
                        R.drawable.img_bg_subscription,
                        "Free login and free use",
                        getString(R.string.str_login_info_details_two)
                    ),
                    InformationItem(
                        R.drawable.img_bg_wallet,
                        "Enjoy IPX payment discount",
                        getString(R.string.str_login_info_details_three)
                    )
                )
            )
        )
        (binding as FragmentLoginInformationBinding).viewPager.registerOnPageChangeCallback(
            PageChangeListener(this)
        )
        if (binding != null) {
            (binding as FragmentLoginInformationBinding).titleBar.imgBack.setOnClickListener(
                BackClickListener(this)
            )
            (binding as FragmentLoginInformationBinding).titleBar.tvBarRight.setOnClickListener(
                SkipClickListener(this)
            )
            (binding as FragmentLoginInformationBinding).titleBar.tvBarRight.text = getString(R.string.str_skip)
        }
    }

    /** Marks the dot of the page shown. */
    fun selectDot(page: Int) {
        // With no binding of this type the call does nothing. For page 1 the second dot turns
        // yellow and the other two gray; a page outside 0 to 2 leaves every dot gray.
        val dots = (binding as? FragmentLoginInformationBinding)?.indicatorContainer ?: return
        for (i in 0 until dots.childCount) {
            (dots.getChildAt(i) as ImageView).setImageResource(if (i == page) R.drawable.shape_circle_yellow else R.drawable.shape_circle_indector_gray)
        }
    }

    companion object {
        const val initialIndex = 0
        @JvmStatic
        fun newInstance(param1: String?, param2: String?): LoginInformationFragment {
            val fragment = LoginInformationFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    inner class IntroBindingHandler
}
