/*
 * Lets a user choose an IPX amount and a staking period, previews the estimated rewards as a chart
 * and a table, and then confirms the stake. Account details arrive as intent extras and are read
 * lazily into accountInfo. onCreate sets the chart provider, then initData loads a stake summary
 * into stakeInfo and initViews builds the notes and the listeners. Each edit of the amount runs
 * validateInput and, if it passes, updatePreview, which asks the native bridge for three
 * estimates, draws them, fills the labels and rebuilds the period buttons. The submit button leads
 * through showConfirmDialog and onConfirm to submitStake, behind a wallet password prompt.
 */
package eco.tachyon.android

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import dsl._LinearLayout
import eco.tachyon.android.widgets.FlowLayout
import eco.tachyon.android.widgets.TyLineChartView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonUtils
import unnamed.DensityUtils
import unnamed.LoadingActivity
import unnamed.Logger
import unnamed.RemoteApi
import unnamed.RequestFactory
import unnamed.StakeIpxSetupDayCoroutine
import unnamed.addTextView
import unnamed.withWalletPassword
import unnamed.initStakeIpxData
import unnamed.setGone as gone
import unnamed.setInvisible as invisible
import unnamed.setVisible as show
import unnamed.initStakeIpxViews
import unnamed.submitStake

/**
 * The activity is itself the TextWatcher of the amount field, so setAmountText can detach and
 * reattach it. The confirm dialog's button press comes back here through ConfirmClickListener.
 */
open class StakeIpxActivity : LoadingActivity(), ConfirmFragment.ConfirmClickListener, TextWatcher {
    /**
     * Filled by initData in ascending order. The order matters: updatePreview picks the first
     * allowed entry, and drawChart uses the last entry to size the reward axis.
     */
    val periodDays = mutableListOf<Long>()
    /**
     * Starts at 7 and is raised by updatePreview when the summary's timestamp rules it out.
     */
    var selectedPeriod = 7L
    /**
     * Stays null until the first read in initData; updatePreview and setPeriodButtons do nothing
     * while it is null.
     */
    var stakeInfo: RemoteApi.StakeSummary? = null
    /**
     * Set to true only after an edit that passes validateInput.
     */
    var amountEdited = false
    /**
     * Reads the same keys that openUnstake writes. category holds the displayed IPX balance
     * string, which the max button and validateInput parse after removing commas. With no extras,
     * every field keeps the default of WalletAddress.
     */
    val accountInfo: RemoteApi.WalletAddress by lazy {
        val intent = intent
        val bundle = intent.extras
        RemoteApi.WalletAddress().apply {
            if (bundle != null) {
                id = bundle.getString("Name")
                address = bundle.getString("Address")
                brand = bundle.getString("AddressForShow")
                publicKey = bundle.getString("PublicKey")
                vsysBalance = bundle.getLong("VsysBalance")
                currency = bundle.getString("VsysBalanceForShow")
                ipxBalance = bundle.getLong("IpxBalance")
                category = bundle.getString("IpxBalanceForShow")
            }
        }
    }
    /**
     * Each entry becomes one dotted row in initViews.
     */
    val notedTexts = mutableListOf<String>()
    /**
     * provider is set in onCreate; amount and periodInDays are refreshed at the end of each
     * updatePreview.
     */
    val chartParams = RemoteApi.StakeOperation()

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun openUnstake(activity: StakeIpxActivity) {
            Bundle().let { bundle ->
                bundle.putString("arg", "Unstake")
                bundle.putString("address", activity.accountInfo.address)
                // The expiredStaked used as "max" is the same value whose being positive triggers the
                // unstake prompt in validateInput.
                bundle.putDouble("max", RemoteApi.getCachedStakeInfo(activity.accountInfo.address).expiredStaked)
                activity.accountInfo.let {
                    bundle.putString("Name", it.id)
                    bundle.putString("Address", it.address)
                    bundle.putString("AddressForShow", it.brand)
                    bundle.putString("PublicKey", it.publicKey)
                    bundle.putLong("VsysBalance", it.vsysBalance)
                    bundle.putString("VsysBalanceForShow", it.currency)
                    bundle.putLong("IpxBalance", it.ipxBalance)
                    bundle.putString("IpxBalanceForShow", it.category)
                }
                CommonUtils.startActivityForResult(activity, StakeOptActivity::class.java, bundle)
            }
        }

        @JvmStatic
        fun showConfirmDialog(activity: StakeIpxActivity) {
            // Rows are added in display order. Amount, rewards and ROI are copied from the texts
            // on screen, so they show the result of the last updatePreview run.
            val list = ArrayList<ConfirmFragment.ConfirmData>()
            ConfirmFragment.ConfirmData("From", activity.accountInfo.address.toString(), true).apply {
                list += this
            }
            val lockContract = run {
                // The request is finished right after its string is read, before the value is
                // used.
                val req = RequestFactory.createRequest(182)
                return@run req.readString().also {
                    req.finish()
                }
            }
            ConfirmFragment.ConfirmData("To validator (lock contract):", lockContract).apply {
                list += this
            }
            ConfirmFragment.ConfirmData(
                "Amount",
                activity.findViewById<EditText>(R.id.et_amount).text.toString()
            ).apply {
                list += this
            }
            ConfirmFragment.ConfirmData(
                "Period:",
                "${activity.selectedPeriod} days"
            ).apply {
                list += this
            }
            ConfirmFragment.ConfirmData(
                "Estimated rewards:",
                activity.findViewById<TextView>(R.id.tv_reward_value).text.toString()
            ).apply {
                list += this
            }
            ConfirmFragment.ConfirmData(
                "Estimated ROI:",
                activity.findViewById<TextView>(R.id.tv_roi_value).text.toString()
            ).apply {
                list += this
            }
            ConfirmFragment.ConfirmData(
                "Transaction fee:",
                "0.6 VSYS"
            ).apply {
                list += this
            }
            // The fragment's confirm press returns to this activity as onConfirm.
            CommonUtils.switchToScreen(
                activity, ConfirmFragment.newInstance("Confirm", list, "Confirm")
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getPageName(): String = "Stake IPX"

    /**
     * initData must run before initViews, because initViews iterates over the notes that initData
     * adds. chartParams needs accountInfo, which is read from the intent at this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stake_ipx)
        chartParams.provider = accountInfo.address
        initData()
        initViews()
    }

    /**
     * The ColorStateList checks its states in order. A selected button gets R.color.yellow whether
     * or not it is enabled, an enabled unselected button is white, and a disabled button uses
     * 0xff666666.
     */
    fun createPeriodButton(days: String): View {
        val view = TextView(this).apply {
            text = days
            setBackgroundResource(R.drawable.btn_stake)
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(resources.getColor(R.color.yellow), Color.WHITE, 0xff666666.toInt())
                )
            )
            val paddingHorizontal = DensityUtils.dpToPxCeil(10)
            val paddingVertical = DensityUtils.dpToPxCeil(8)
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
        return view
    }

    /**
     * Commas are removed before parsing, and empty or unparsable text gives 0.0. For example,
     * "1,250.5" yields 1250.5.
     */
    val amount: Double
        get() = findViewById<EditText>(R.id.et_amount).text.toString().replace(",", "").toDoubleOrNull() ?: 0.0

    open fun initData() {
        // Kept ascending; see periodDays.
        periodDays.addAll(listOf(7L, 30L, 90L, 200L, 365L))
        notedTexts.addAll(listOf("The staking amount will be locked up in an untransferable state during the staking period.",
                "After the staking period expires, manual unstaking is required to return the staking amount to the balance.",
                "Data is estimated based on yesterday\u2019s data. Please take the actual rewards as final."))
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Checks the amount, tells of IPX waiting to be unstaked, then shows the confirm list.
            launch { initStakeIpxData(this@StakeIpxActivity) }
        }
        // The locally readable summary (request 79) is shown immediately. Request 78 then runs on
        // IO, and it replaces stakeInfo only when handleRequestError reports no error, so a failed
        // refresh keeps the local figures.
        launch {
            // Show the locally available summary first, then refresh it in the background
            val req = RequestFactory.createRequest(accountInfo.address, 79)
            val summary = RemoteApi.StakeSummary()
            RemoteApi.readStakeSummary(req, summary)
            req.finish()
            stakeInfo = summary
            updatePreview()
            val essentials = withContext(Dispatchers.IO) {
                val request = RequestFactory.createRequest(accountInfo.address, 78)
                val result = RemoteApi.StakeSummary()
                RemoteApi.readStakeSummary(request, result)
                request.finish()
                result
            }
            if (!CommonUtils.handleRequestError(this@StakeIpxActivity, essentials.details, false)) {
                stakeInfo = essentials
                Logger.log("TY_LOG=====", essentials)
                updatePreview()
            }
        }
        // Shows the same display string that validateInput uses as the upper bound for the amount.
        findViewById<TextView>(R.id.tv_available).text = "Available: ${accountInfo.category}"
    }

    /**
     * Each note becomes a horizontal row: an 8dp dot with a 5dp top margin next to a text view,
     * and each row sits 10dp below the previous one. A row is added to ll_noted only when
     * layout.attachToParent is true.
     */
    open fun initViews() {
        notedTexts.forEach { note ->
            val group = findViewById<LinearLayout>(R.id.ll_noted)
            val layout = _LinearLayout(group.context)
            layout.orientation = LinearLayout.HORIZONTAL
            // Keeps any existing LinearLayout params and otherwise creates wrap-content ones, so
            // the margin below always has a target.
            val layoutParams = (layout.layoutParams as? LinearLayout.LayoutParams)
                ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = DensityUtils.dpToPxCeil(10)
            layout.layoutParams = layoutParams
            val dot = AppCompatImageView(layout.context)
            dot.setImageResource(R.drawable.shape_circle_yellow)
            val dotParams = (dot.layoutParams as? LinearLayout.LayoutParams)
                ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dotParams.width = DensityUtils.dpToPxCeil(8)
            dotParams.height = DensityUtils.dpToPxCeil(8)
            dotParams.topMargin = DensityUtils.dpToPxCeil(5)
            dot.layoutParams = dotParams
            layout.addView(dot)
            layout.addTextView {
                text = note
            }
            if (layout.attachToParent) {
                group.addView(layout)
            }
        }
        // From here on, every edit of the field reaches afterTextChanged.
        findViewById<EditText>(R.id.et_amount).addTextChangedListener(this)
        // setAmountText suppresses afterTextChanged, so the max button runs validateInput itself.
        // initStakeIpxViews is launched only when that check passes.
        findViewById<TextView>(R.id.tv_amount_max).setOnClickListener {
            setAmountText(accountInfo.category.orEmpty().replace(",", ""))
            if (validateInput(findViewById<EditText>(R.id.et_amount).text.toString(), false)) {
                launch {
                    initStakeIpxViews()
                }
            }
        }
    }

    override fun onConfirm() {
        this withWalletPassword {
            launch {
                // The stake is submitted only from the withWalletPassword callback, after the confirm
                // dialog.
                submitStake(this@StakeIpxActivity)
            }
        }
    }

    /**
     * Always clears the flow layout first, so a null summary leaves it empty. A button is enabled
     * only when its days are at least info.timestamp; with timestamp 30, the 7-day button is
     * disabled and the rest are enabled. A click deselects every child, selects the clicked one,
     * stores the period and runs StakeIpxSetupDayCoroutine. The entry equal to selectedPeriod
     * starts selected.
     */
    open fun setPeriodButtons() {
        findViewById<FlowLayout>(R.id.fl_period).removeAllViews()
        val info = stakeInfo
        if (info == null) {
            return
        }
        val layout = findViewById<FlowLayout>(R.id.fl_period)
        periodDays.forEach { days ->
            val view = createPeriodButton("$days days")
            layout.addView(view)
            view.isEnabled = days >= info.timestamp
            view.setOnClickListener {
                for (index in 0 until layout.childCount) {
                    layout.getChildAt(index).isSelected = false
                }
                view.isSelected = true
                selectedPeriod = days
                launch {
                    StakeIpxSetupDayCoroutine(this@StakeIpxActivity)()
                }
            }
            if (days == selectedPeriod) {
                view.isSelected = true
            }
        }
    }

    /**
     * Each of the three estimates fills a fresh NativeBridge with an amount, 0.0, the period, 0L
     * and the summary, dispatches it, then reads profit, roi and two strings. The read order must
     * match what the bridge writes back. The bridge is finished after every estimate.
     */
    open suspend fun updatePreview() {
        val essentials = stakeInfo ?: return
        // With timestamp 30 and selectedPeriod 7, this moves the selection to 30, the first of 7,
        // 30, 90, 200 and 365 that is at least 30.
        if (selectedPeriod < essentials.timestamp) {
            // Find out the first one that can be selected
            selectedPeriod = periodDays.firstOrNull { it >= essentials.timestamp }!!
        }
        // Requires an existing staked amount and a positive typed amount. For staked 200 and
        // amount 500, the first estimate uses 0.0 and the second uses 500, and both are drawn.
        // Otherwise the first estimate uses the typed amount, and the second is computed but not
        // drawn.
        val addsToStake = essentials.stakedAmount > 0.0 && amount > 0.0
        // =========== Preview ===========
        val first = run {
            val firstAmount = if (addsToStake) {
                0.0
            } else {
                amount
            }
            val period = selectedPeriod
            val req = NativeBridge()
            req.writeDouble(firstAmount)
            req.writeDouble(0.0)
            req.writeLong(period)
            req.writeLong(0L)
            RemoteApi.writeStakeSummary(req, essentials)
            BridgeDispatcher.r(80, req)
            val point = RemoteApi.RewardEstimate()
            point.profit = req.readDouble()
            point.roi = req.readDouble()
            point.seriesColor = req.readString()
            point.city = req.readString()
            req.finish()
            point
        }
        // Always built, because the reward and ROI texts below come from its values even when it
        // is not drawn.
        val second = run {
            val secondAmount = amount
            val period = selectedPeriod
            val req = NativeBridge()
            req.writeDouble(secondAmount)
            req.writeDouble(0.0)
            req.writeLong(period)
            req.writeLong(0L)
            RemoteApi.writeStakeSummary(req, essentials)
            BridgeDispatcher.r(80, req)
            val point = RemoteApi.RewardEstimate()
            point.profit = req.readDouble()
            point.roi = req.readDouble()
            point.seriesColor = req.readString()
            point.city = req.readString()
            req.finish()
            point
        }
        val thirdAmount: Double
        val thirdLabel: String
        // This is an exact equality check. If amount is 500 and stakedAmount is 200, thirdAmount is
        // 1500 and the label reads "700 + 1000 IPX". When both are 0, a fixed 20000 is used.
        if (amount + essentials.stakedAmount == 0.0) {
            thirdAmount = 20000.0
            thirdLabel = "20000.0 IPX"
        } else {
            thirdAmount = amount + 1000
            thirdLabel = "${CommonUtils.formatDecimal(amount + essentials.stakedAmount)} + 1000 IPX"
        }
        val third = run {
            val period = selectedPeriod
            val req = NativeBridge()
            req.writeDouble(thirdAmount)
            req.writeDouble(0.0)
            req.writeLong(period)
            req.writeLong(0L)
            RemoteApi.writeStakeSummary(req, essentials)
            BridgeDispatcher.r(80, req)
            val point = RemoteApi.RewardEstimate()
            point.profit = req.readDouble()
            point.roi = req.readDouble()
            point.seriesColor = req.readString()
            point.city = req.readString()
            req.finish()
            point
        }

        // first and third are always drawn and second only when addsToStake. The series colours
        // returned by the bridge are replaced with fixed ones.
        val points = ArrayList<RemoteApi.RewardEstimate>()
        first.seriesColor = "#FBD858"
        points.add(first)
        if (addsToStake) {
            second.seriesColor = "#4CAF50"
            points.add(second)
        }
        third.seriesColor = "#A066FF"
        points.add(third)
        drawChart(points)
        // =========== Table ===========
        findViewById<TextView>(R.id.tv_chart_value_0).show()
        findViewById<ImageView>(R.id.iv_dot_0).show()
        findViewById<TextView>(R.id.tv_chart_value_1).show()
        findViewById<ImageView>(R.id.iv_dot_1).show()
        findViewById<TextView>(R.id.tv_chart_value_2).show()
        findViewById<ImageView>(R.id.iv_dot_2).show()
        // Row 0 describes the third estimate. Row 1 stays visible only when adding to an existing
        // stake; otherwise row 2 shows the combined total.
        findViewById<TextView>(R.id.tv_chart_value_0).text = thirdLabel
        if (addsToStake) {
            findViewById<TextView>(R.id.tv_chart_value_1).text = "${CommonUtils.formatDecimal(essentials.stakedAmount)} + ${CommonUtils.formatDecimal(amount)} IPX"
            findViewById<TextView>(R.id.tv_chart_value_2).text = "${CommonUtils.formatDecimal(essentials.stakedAmount)} IPX"
        } else {
            findViewById<TextView>(R.id.tv_chart_value_2).text = "${CommonUtils.formatDecimal(amount + essentials.stakedAmount)} IPX"
            findViewById<TextView>(R.id.tv_chart_value_1).gone()
            findViewById<ImageView>(R.id.iv_dot_1).gone()
        }
        // =========== Profit ===========
        findViewById<TextView>(R.id.tv_reward_value).text = "${CommonUtils.formatDecimal(selectedPeriod.toDouble() * second.profit)} IPX"
        findViewById<TextView>(R.id.tv_roi_value).text = "${CommonUtils.formatDecimal(selectedPeriod.toDouble() * second.roi * 100)}%"
        chartParams.apply {
            amount = this@StakeIpxActivity.amount
            periodInDays = selectedPeriod
        }
        // Buttons are rebuilt last, so their enabled and selected states match a selectedPeriod
        // that may have just been raised.
        setPeriodButtons()
    }

    /**
     * Uses the largest profit among the points. updatePreview always passes at least its first and
     * third estimates. The step is the last period times that profit divided by 5, truncated to a
     * long. With profit 10 and last period 365, the step is 730 and the axis values run 0, 730, …
     * up to 4380.
     */
    fun drawChart(points: List<RemoteApi.RewardEstimate>) {
        val maxProfit = points.maxByOrNull { it.profit }!!.profit
        // Value step between the horizontal grid lines of the reward axis
        val step = (periodDays.last().toDouble() * maxProfit / 5).toLong()
        findViewById<TyLineChartView>(R.id.ty_line_chart).run {
            val xLabels = ArrayList(periodDays.map {
                TyLineChartView.LineAxis(it.toString(), it)
            })
            // The x axis starts at "0", lists every period, and ends with a "Days" entry of value
            // -1 with its flag set to false. The y axis has seven entries: an empty label at 0 and
            // "Rewards" at the top.
            xLabels.add(0, TyLineChartView.LineAxis("0", 0L))
            xLabels.add(TyLineChartView.LineAxis("Days", -1L, false))

            val yLabels = mutableListOf<TyLineChartView.LineAxis>()
            for (i in 0..6) {
                val value = i * step
                yLabels.add(if (i == 0) {
                    TyLineChartView.LineAxis("", value)
                } else {
                    if (i != 6) {
                        TyLineChartView.LineAxis(value.toString(), value)
                    } else {
                        TyLineChartView.LineAxis("Rewards", value, false)
                    }
                })
            }
            xAxis.clear()
            yAxis.clear()
            xAxis.addAll(xLabels)
            yAxis.addAll(yLabels)
            // The plot area is laid out only after the view has a size; otherwise only the axes
            // are replaced before the redraw.
            if (this.width > 0 && this.height > 0) {
                layoutPlotArea(this.width, this.height)
            }
            postInvalidate()
        }
        // Clearing first means each call replaces all lines. Each series plots days times profit
        // at every period, truncated to a long.
        findViewById<TyLineChartView>(R.id.ty_line_chart).lineSeries.clear()
        points.forEach { point ->
            findViewById<TyLineChartView>(R.id.ty_line_chart).run {
                lineSeries.addAll(arrayOf(
                    TyLineChartView.LineSeries(Color.parseColor(point.seriesColor), point.city, periodDays.map {
                        TyLineChartView.DataPoint(it, (it.toDouble() * point.profit).toLong())
                    })
                ))
                postInvalidate()
            }
        }
    }

    /**
     * Checks run in order and the first match decides. A blank field with initialize false clears
     * the error and passes. The amount and balance checks use the amount property read from the
     * field, while amountText only goes to fetchValidation.
     */
    open fun validateInput(amountText: String, initialize: Boolean): Boolean {
        if (!initialize && findViewById<EditText>(R.id.et_amount).text.toString().isBlank()) {
            setErrorText(findViewById(R.id.tv_amount_error), null)
            return true
        }
        if (amount <= 0.0) {
            setErrorText(findViewById(R.id.tv_amount_error), "Please input the amount.")
            return false
        }
        if (amount > (accountInfo.category.orEmpty().replace(",", "").toDoubleOrNull() ?: 0.0)) {
            setErrorText(findViewById(R.id.tv_amount_error), "Insufficient IPX balance.")
            return false
        }
        // This returns true with a clickable message, so the VSYS and paired-value checks below
        // are skipped while expiredStaked is positive.
        if (RemoteApi.getCachedStakeInfo(accountInfo.address).expiredStaked > 0.0) {
            setErrorText(
                findViewById(R.id.tv_amount_error),
                CommonUtils.setSpans("You have expired ipx that can be used for new staking, click here to unstake.",
                    "here", UnderlineSpan(),
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUnstake(this@StakeIpxActivity)
                        }
                    })
            )
            return true
        }
        // The raw long balance is compared with 6.0E7. The message states the same 0.6 VSYS fee
        // that the confirm dialog lists.
        if (accountInfo.vsysBalance < 6.0E7) {
            setErrorText(findViewById(R.id.tv_amount_error), "Insufficient VSYS balance. We need 0.6 VSYS for this request.")
            return false
        }
        // Any non-blank message from the "BTIpx" validation is shown and blocks the input.
        val errorMessage = RemoteApi.fetchValidation(amountText, "BTIpx")
        if (!errorMessage.isBlank()) {
            setErrorText(findViewById(R.id.tv_amount_error), errorMessage)
            return false
        }
        setErrorText(findViewById(R.id.tv_amount_error), null)
        return true
    }

    /**
     * Detaching the watcher while setting the text keeps programmatic changes from running
     * validation and the preview.
     */
    fun setAmountText(text: String?) {
        val et = findViewById<EditText>(R.id.et_amount)
        et.removeTextChangedListener(this)
        et.setText(text)
        et.addTextChangedListener(this)
    }

    /**
     * Null hides the view as invisible, so its space is kept. Otherwise LinkMovementMethod is set
     * so the clickable unstake span responds to taps.
     */
    fun setErrorText(view: TextView, text: CharSequence?) {
        if (text == null) {
            view.invisible()
            return
        }
        view.text = text
        view.show()
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * A failed check returns early and leaves the previous preview on screen. A blank field
     * passes, so the preview is recomputed with an amount of 0.0.
     */
    override fun afterTextChanged(s: Editable?) {
        if (!validateInput(s.toString(), false)) {
            return
        }
        amountEdited = true
        launch {
            updatePreview()
        }
    }
}
