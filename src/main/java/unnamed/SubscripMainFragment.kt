/*
 * Shows subscription plans and a fixed list of privileges. onViewCreated first loads the price
 * typeface and links two phrases in the policy text. It then starts the plan fetch on the IO
 * dispatcher, sets up both lists and observes the view model. showPlans, fed by the plansLive
 * observer, fills the plan adapter and sets planInfo. The planInfo observer then calls
 * bindPlanInfo, which writes the free-day and price texts.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscripMainFragment : BaseDataBindingFragment() {

    /**
     * Assigned by initViewModel; createDataBindingConfig dereferences it with !!, so it throws if
     * that runs first.
     */
    var viewModel: SubscriptionMainViewModel? = null
    /**
     * Loaded in onViewCreated and stays null without a context; bindPlanInfo uses it with !!, so
     * no plan may be bound before it is set.
     */
    @JvmField
    var typeface: Typeface? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun createDataBindingConfig(): DataBindingConfig = DataBindingConfig(
        layoutId = R.layout.fragment_subscrip_main,
        viewModelId = 6,
        viewModel = viewModel!!
    ).apply {
        addBindingParam(1, HeaderFactory())
    }

    override fun initViewModel() {
        viewModel = getViewModel(SubscriptionMainViewModel::class.java)
    }
    /**
     * Created empty in onViewCreated; showPlans replaces its data with each new list of plans.
     */
    var adapter: BaseQuickAdapter<SubscriptionOrder, BaseViewHolder>? = null

    @SuppressLint("StringFormatMatches")
    fun bindPlanInfo(planInfo: SubscriptionOrder?) {
        SubscriptionManager.selectPlan(planInfo)
        (binding as? FragmentSubscripMainBinding)?.let {
            it.freeDayText?.text = getString(R.string.str_free_day, planInfo?.product?.feeCents.toString())
        }
        (binding as? FragmentSubscripMainBinding)?.let {
            it.priceText?.apply {
                text = "IPX ${planInfo?.product?.price} "
                // For price 9.99 the text is "IPX 9.99 "; the first call gets "IPX" with a normal
                // style span, and its result, not the plain text, feeds the second call with
                // "9.99" and the typeface span, so both spans end up in one sequence.
                val sequence = CommonUtils.setSpans(text, "IPX", StyleSpan(Typeface.NORMAL))
                text = CommonUtils.setSpans(sequence, planInfo?.product?.price.toString(), TypefaceSpan(typeface!!))

            }
        }
    }
    /**
     * Hard-casts binding, so it must run only once binding is a FragmentSubscripMainBinding; the
     * accent color is read with !! and needs an attached context.
     */
    fun setupPolicyLinks() {
        val binding = binding as FragmentSubscripMainBinding
        binding.policyText.apply {
            // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            // Each phrase gets a clickable span opening a web page titled with that phrase, plus
            // an accent color span; a click does nothing without an activity.
            val sequence = CommonUtils.setSpans(
                text,
                "Terms of Service",
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        activity?.let { activity ->
                            CommonUtils.openWebPage(
                                activity, "Terms of Service",
                                RemoteApi.fetchHelpText()
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor; // you can use custom color
                        ds.isUnderlineText = false; // this remove the underline
                    }
                },
                ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!),
            )

            // Built from the previous result so the Terms of Service spans stay alongside the
            // Privacy Policy ones.
            text = CommonUtils.setSpans(
                sequence,
                "Privacy Policy",
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        activity?.let { activity ->
                            CommonUtils.openWebPage(
                                activity, "Privacy Policy",
                                RemoteApi.fetchPolicyUrl()
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor; // you can use custom color
                        ds.isUnderlineText = false; // this remove the underline
                    }
                },
                ForegroundColorSpan(context?.resources?.getColor(R.color.colorAccent)!!),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }
    /**
     * Observers are registered after the fetch is launched; LiveData still hands an observer the
     * latest value once it becomes active, so a result that arrives first is not lost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { typeface = ResourcesCompat.getFont(it, R.font.font_arial_black) }

        setupPolicyLinks()

        lifecycleScope.launch(Dispatchers.IO) {
            fetchSubscriptionInfo()
        }

        val binding = binding as FragmentSubscripMainBinding
        binding.subscribeBar.subscribeButton.setOnClickListener(SubscribeClickListener(this))


        val binding1 = (binding as FragmentSubscripMainBinding)
        binding1.subscribeBar.subscribeText.text = "Try Nimbus Premium For Free"
        // Tablets show plans in a 3-column grid, phones in a single vertical list.
        val layoutManager =
            if (CommonUtils.isTablet(requireContext())) {
                GridLayoutManager(context, 3)
            } else {
                LinearLayoutManager(context)
            }
        // The decoration follows the same tablet check: 8 dp grid spacing with mVertical 0, or an
        // 8 dp row divider with a transparent paint and no side padding.
        val itemDecoration: RecyclerView.ItemDecoration =
            if (CommonUtils.isTablet(requireContext())) {
                GridSpacingDecoration(DensityUtils.dpToPx(8), false).apply {
                    mVertical = 0
                }
            } else {
                RowDividerDecoration(context).apply {
                    val dividerSize = DensityUtils.dpToPx(8)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    mPaint = paint
                    paint.style = Paint.Style.FILL
                    paint.color = ContextCompat.getColor(mContext, R.color.transparent)
                    mDividerSize = dividerSize
                    mPaddingStart = dpToPx(0f)
                    mPaddingEnd = dpToPx(0f)
                    mDivider = null
                }
            }
        (binding as FragmentSubscripMainBinding).planList.layoutManager = layoutManager
        binding.planList.addItemDecoration(itemDecoration)
        adapter = SubscriptionOrderAdapter(this, arrayListOf())
        binding.planList.adapter = adapter
        adapter?.onItemClickListener = ItemClickHandler(this)

        (binding as FragmentSubscripMainBinding).privilegeList.layoutManager = GridLayoutManager(context, 2)
        val privilegeItems = listOf(
            PrivilegeItem(R.drawable.icon_privilege_no_ad, "No Ads\nexperence"),
            PrivilegeItem(R.drawable.icon_privilege_1000server, "1000+Quality\nSevers"),
            PrivilegeItem(R.drawable.icon_privilege_100citys, "Servers in\n100+ Cities"),
            PrivilegeItem(R.drawable.icon_privilege_no_limit, "Unlimited\nTime")
        )
        binding.privilegeList.addItemDecoration(GridSpacingDecoration(DensityUtils.dpToPx(8), false).apply {
            mVertical = 0
        })
        binding.privilegeList.adapter = PrivilegeAdapter(privilegeItems)

        // Set up SwipeRefreshLayout
        binding.refreshLayout.setOnRefreshListener {
            refreshSubscriptions()
        }

        binding.refreshLayout.setRefreshState(true)


        // planInfo is set by showPlans and bound here; checking and orderState go to
        // LoadingObserver and ResultHandler.
        viewModel?.planInfo?.observe(viewLifecycleOwner) { bindPlanInfo(it) }
        viewModel?.errorMessage?.observe(viewLifecycleOwner) { showError(it) }
        viewModel?.loading?.observe(viewLifecycleOwner) { isLoading ->
            showLoading(isLoading)
        }
        viewModel?.plansLive?.observe(viewLifecycleOwner) { showPlans(it) }
        viewModel?.checking?.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel?.orderState?.observe(viewLifecycleOwner, ResultHandler(this))
    }

    /** Asks the core for the plans (31) in the app's locale. */
    suspend fun fetchSubscriptionInfo() {
        // Returns without fetching if the view model is not yet set; the caller picks the
        // dispatcher, and both callers here use IO.
        val model = viewModel ?: return
        getAllPlanCoroutine(model, RemoteApi.LocaleHolder().apply { locale = RemoteApi.fetchLocale() })
    }

    /** A pull (or the first load): the plans are fetched again. */
    fun refreshSubscriptions() {
        // loading goes true before the fetch starts; showPlans sets it back to false when plans
        // arrive.
        viewModel?.loading?.value = true
        lifecycleScope.launch(Dispatchers.IO) {
            fetchSubscriptionInfo()
        }
    }

    /** The plans arrived: a refusal shows its message; otherwise they are listed, the recommended one chosen. */
    fun showPlans(plans: RemoteApi.CategoryGroup?) {
        val model = viewModel ?: return
        // loading is cleared first, so it ends even when plans is null or refused, and in those
        // cases the list keeps its old rows.
        model.loading.value = false
        plans ?: return
        // The refusal text sits in defaults.value; any non-empty value goes to errorMessage and
        // returns before the list is touched.
        if (plans.defaults.value.isNotEmpty()) {
            model.errorMessage.value = plans.defaults.value
            return
        }
        // Null options are dropped; e.g. options [A, null, B] give two rows.
        val rows = plans.options.filterNotNull().map { SubscriptionOrder(it, it.isExpress) }.toMutableList()
        // With options A, B, C and none selected, A is selected and becomes planInfo; if several
        // are selected, firstOrNull picks the earliest; with no rows planInfo becomes null.
        if (rows.isNotEmpty() && rows.none { it.selected }) {
            rows[0].selected = true
        }
        adapter?.data = rows
        adapter?.notifyDataSetChanged()
        model.planInfo.value = rows.firstOrNull { it.selected }
    }

    fun showError(message: String?) {
        if (!message.isNullOrEmpty()) {
            context.showToast(message)
        }
    }

    fun showLoading(isLoading: Boolean) {
        // Only a false value reaches the refresh layout; true is ignored here, and nothing happens
        // if binding is not a FragmentSubscripMainBinding.
        if (!isLoading) {
            (binding as? FragmentSubscripMainBinding)?.refreshLayout?.showRefreshing()
        }
    }

    inner class HeaderFactory
}
