/*
 * A boost screen built on StakeIpxActivity. It sets the period choices and labels, loads a stake
 * summary twice (a quick first read, then a background read), and from that summary and the
 * entered amount computes three reward estimates through the native bridge to draw the chart and
 * fill the labels. stakeInfo, amount, selectedPeriod and periodDays are shared by updatePreview,
 * validateInput, refreshBoostAmount and setPeriodButtons, and updatePreview does nothing until
 * stakeInfo is set. Confirmation asks for the wallet password, then runs BoostIpxConfirmCoroutine.
 */
package eco.tachyon.android

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.widgets.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BoostIpxConfirmCoroutine
import unnamed.CommonUtils
import unnamed.RemoteApi
import unnamed.RemoteApi.RewardEstimate
import unnamed.RemoteApi.StakeOperation
import unnamed.RemoteApi.StakeSummary
import unnamed.Logger
import unnamed.MaxClickListener
import unnamed.PeriodClickListener
import unnamed.RequestFactory
import unnamed.SubmitClickListener
import unnamed.ViewIds
import unnamed.CommonUtils.formatDecimal
import unnamed.withWalletPassword
import unnamed.setGone
import unnamed.setVisible

class BoostIpxActivity : StakeIpxActivity() {
    var boostSelected: Boolean = false
    /**
     * Updated at the end of every updatePreview with amount and selectedPeriod; onCreate sets its
     * provider.
     */
    val boostSummary: StakeOperation = StakeOperation()

    /**
     * Returns true without checks when showEmpty is false and the field is blank. Otherwise the
     * checks run in order: a positive amount, the IPX balance, vsysBalance compared as stored
     * against 6.0E7, then the remote validation. The first failure sets the error text and returns
     * false.
     */
    override fun validateInput(input: String, showEmpty: Boolean): Boolean {
        if (showEmpty || !findViewById<EditText>(ViewIds.et_amount).text.toString().isBlank()) {
            if (amount > 0) {
                val required: Double = amount
                val availableText: String = accountInfo.category.orEmpty()
                // Commas are stripped before parsing, so "1,234.5" becomes 1234.5. Unparsable text
                // yields null, read as 0.0, so any positive amount then fails as insufficient IPX.
                val available: Double? = availableText.replace(",", "").toDoubleOrNull()
                if (required > available ?: 0.0) {
                    setErrorText(findViewById(ViewIds.tv_amount_error), "Insufficient IPX balance.")
                    return false
                } else if (accountInfo.vsysBalance < 6.0E7) {
                    setErrorText(findViewById(ViewIds.tv_amount_error), "Insufficient VSYS balance. We need 0.6 VSYS for this request.")
                    return false
                } else {
                    // Any non-blank string returned is shown as the error; a blank one clears it.
                    val error = RemoteApi.fetchValidation(input, "BTIpx")
                    if (!error.isBlank()) {
                        setErrorText(findViewById(ViewIds.tv_amount_error),
                            error)
                        return false
                    }
                    setErrorText(findViewById(ViewIds.tv_amount_error), null)
                }
            } else {
                setErrorText(findViewById(ViewIds.tv_amount_error),
                    "Please click Optimal to get the most suitable boosting amount.")
                return false
            }
        } else {
            setErrorText(findViewById(ViewIds.tv_amount_error), null)
        }
        return true
    }

    override fun initData() {
        // The list stays ascending, also after 7 is put first. updatePreview relies on this when
        // it picks the first period that reaches the duration and falls back to the last.
        periodDays.addAll(listOf(90L, 200L, 365L, 1000L, 1500L))
        val sevenDayQuery = NativeBridge()
        // The bridge answer to request 112 is read as one boolean and decides whether a 7-day
        // option is offered; the buffer is finished only after the read.
        BridgeDispatcher.r(112, sevenDayQuery)
        val offerSevenDays = sevenDayQuery.readBoolean()
        sevenDayQuery.finish()
        if (offerSevenDays) {
            periodDays.add(0, 7L)
        }
        notedTexts.addAll(listOf(
            "Boost itself will not bring benefits, it can only increase the rate of return of IPX staked.",
            "You can appropriately increase the amount and prolong boosting period to obtain a higher weight.",
            "The boosting part does not participate in staking.",
            "Data is estimated based on yesterday’s data. Please take the actual rewards as final."))
        findViewById<TextView>(ViewIds.tv_amount_max).text = "Optimal"
        findViewById<Group>(ViewIds.gp_estimated).setGone()
        findViewById<Button>(ViewIds.btn_submit).text = "Boost"
        findViewById<TextView>(ViewIds.tv_period).text = "Boosting period"
        findViewById<TextView>(ViewIds.tv_tips).text = "The transaction fee for each boosting is 0.6 VSYS.\n"
        // While stakeInfo is still null, updatePreview returns at once.
        launch {
            updatePreview()
        }
        findViewById<Button>(ViewIds.btn_submit).setOnClickListener(SubmitClickListener(this))
        // Load the stake info, then reload it off the main thread
        launch {
            // A first read runs on this coroutine's dispatcher so a preview shows early. The
            // background read that follows replaces it only when handleRequestError
            // reports no error.
            val request = RequestFactory.createRequest(accountInfo.address, 79)
            val summary = StakeSummary()
            RemoteApi.readStakeSummary(request, summary)
            request.finish()
            stakeInfo = summary
            updatePreview()

            val data = withContext(Dispatchers.IO) {
                val request = RequestFactory.createRequest(accountInfo.address, 78)
                val summary = StakeSummary()
                RemoteApi.readStakeSummary(request, summary)
                request.finish()
                summary
            }
            Log.d("StakeIpxActivity", "IJFNIDSJF:" + data)
            // data is applied only when handleRequestError returns false for data.details.
            if (!CommonUtils.handleRequestError(this@BoostIpxActivity, data.details)) {
                stakeInfo = data
                updatePreview()
            }
        }
        // Shows accountInfo.category as it is, the same string validateInput parses as the
        // available IPX.
        findViewById<TextView>(ViewIds.tv_available).text = "Available: " + accountInfo.category
    }

    override fun initViews() {
        super.initViews()
        // The label renamed "Optimal" in initData gets the MaxClickListener.
        findViewById<TextView>(ViewIds.tv_amount_max).setOnClickListener(MaxClickListener(this))
    }

    /**
     * Bridge request 80 runs three times on different inputs. The first uses the summary fields
     * written one by one, with zero period and amount. The second uses the selected period and an
     * amount of zero. The third uses the entered amount and the selected period. Each result is
     * read back as profit, roi and two strings, in that order.
     */
    override suspend fun updatePreview() {
        val info = this.stakeInfo ?: return
        // Both the stored boost (discount) and the entered amount must be positive for the extra
        // chart series and the second legend row.
        val hasBoost = info.discount > 0 && amount > 0
        // 适配选择的日期
        if (selectedPeriod < info.duration) {
            // When no listed period reaches the duration, for example a duration of 2000 against
            // a longest option of 1500, the longest one is taken.
            var newPeriod = periodDays.firstOrNull { it >= info.duration }
            selectedPeriod = newPeriod ?: periodDays.last()
        }

        val details = info.details
        val currentBuffer = NativeBridge()
        currentBuffer.writeDouble(0.0)
        currentBuffer.writeDouble(0.0)
        currentBuffer.writeLong(0L)
        currentBuffer.writeLong(0L)
        currentBuffer.writeDouble(info.basePrice)
        currentBuffer.writeDouble(info.salePrice)
        currentBuffer.writeDouble(info.tax)
        currentBuffer.writeDouble(info.stakedAmount)
        currentBuffer.writeLong(info.timestamp)
        currentBuffer.writeDouble(0.0)
        currentBuffer.writeLong(0L)
        currentBuffer.writeDouble(info.weight)
        currentBuffer.writeDouble(info.total)
        currentBuffer.writeString(details.value)
        currentBuffer.writeBoolean(details.required)
        BridgeDispatcher.r(80, currentBuffer)
        val currentWeight = RewardEstimate()
        // The reads must follow the bridge's output order; the same sequence is used for all three
        // buffers.
        currentWeight.profit = currentBuffer.readDouble()
        currentWeight.roi = currentBuffer.readDouble()
        currentWeight.seriesColor = currentBuffer.readString()
        currentWeight.city = currentBuffer.readString()
        currentBuffer.finish()

        val nowPeriod = selectedPeriod
        val nowBuffer = NativeBridge()
        nowBuffer.writeDouble(0.0)
        nowBuffer.writeDouble(0.0)
        nowBuffer.writeLong(0L)
        // Same as the first call except that the slot after the three leading zeros now carries
        // the selected period.
        nowBuffer.writeLong(nowPeriod)
        RemoteApi.writeStakeSummary(nowBuffer, info)
        BridgeDispatcher.r(80, nowBuffer)
        val nowResult = RewardEstimate()
        nowResult.profit = nowBuffer.readDouble()
        nowResult.roi = nowBuffer.readDouble()
        nowResult.seriesColor = nowBuffer.readString()
        nowResult.city = nowBuffer.readString()
        nowBuffer.finish()

        val boostAmount = amount
        val boostPeriod = selectedPeriod
        val weightBuffer = NativeBridge()
        weightBuffer.writeDouble(0.0)
        // The entered amount fills the second slot, which was zero in the previous call.
        weightBuffer.writeDouble(boostAmount)
        weightBuffer.writeLong(0L)
        weightBuffer.writeLong(boostPeriod)
        RemoteApi.writeStakeSummary(weightBuffer, info)
        BridgeDispatcher.r(80, weightBuffer)
        val nowWeight = RewardEstimate()
        nowWeight.profit = weightBuffer.readDouble()
        nowWeight.roi = weightBuffer.readDouble()
        nowWeight.seriesColor = weightBuffer.readString()
        nowWeight.city = weightBuffer.readString()
        weightBuffer.finish()

        // With a boost the chart gets three series, nowResult, nowWeight and then currentWeight;
        // without one, only the last two.
        val list = mutableListOf<RewardEstimate>()
        if (hasBoost) {
            // seriesColor is overwritten with a chart colour. The first series is added only when both
            // the existing boost and the entered amount are positive.
            nowResult.seriesColor = "#4CAF50"
            list.add(nowResult)
        }
        nowWeight.seriesColor = "#A066FF"
        list.add(nowWeight)
        currentWeight.seriesColor = "#FBD858"
        list.add(currentWeight)
        drawChart(list)

        // With no amount only the stored discount is shown. With no discount only the amount is
        // shown. With discount 50 and amount 20, both appear joined by " + ", each passed through
        // formatDecimal.
        if (amount <= 0) {
            findViewById<TextView>(ViewIds.tv_chart_value_0).text = formatDecimal(info.discount) + " IPX boosted"
        } else if (info.discount <= 0) {
            findViewById<TextView>(ViewIds.tv_chart_value_0).text = formatDecimal(amount) + " IPX boosted"
        } else {
            findViewById<TextView>(ViewIds.tv_chart_value_0).text = "${formatDecimal(info.discount)} + ${formatDecimal(amount)} IPX boosted"
        }

        if (hasBoost) {
            findViewById<TextView>(ViewIds.tv_chart_value_1).setVisible()
            findViewById<ImageView>(ViewIds.iv_dot_1).setVisible()
            findViewById<TextView>(ViewIds.tv_chart_value_1).text =
                formatDecimal(info.discount) + " IPX boosted"
            findViewById<TextView>(ViewIds.tv_chart_value_2).text =
                formatDecimal(info.stakedAmount) + " IPX staked"
        } else {
            findViewById<TextView>(ViewIds.tv_chart_value_2).text =
                formatDecimal(info.stakedAmount) + " IPX staked"
            findViewById<TextView>(ViewIds.tv_chart_value_1).setGone()
            findViewById<ImageView>(ViewIds.iv_dot_1).setGone()
        }
        // The reward is selectedPeriod times the profit of the zero-amount estimate; for example
        // 90 days at a profit of 0.5 gives 45 before formatDecimal.
        findViewById<TextView>(ViewIds.tv_reward_value).text =
            formatDecimal((selectedPeriod.toDouble()) * nowResult.profit) + " IPX"
        findViewById<TextView>(ViewIds.tv_roi_value).text =
            formatDecimal(nowResult.roi) + "%"

        boostSummary.amount = amount
        // periodInDays receives the period count in days.
        boostSummary.periodInDays = selectedPeriod
        // The period row is rebuilt after each preview so that the selection and enabled states
        // follow selectedPeriod and the duration.
        setPeriodButtons()
    }

    override fun setPeriodButtons() {
        // The row is cleared before the null check, so while stakeInfo is null it stays empty.
        findViewById<FlowLayout>(ViewIds.fl_period).removeAllViews()
        val info = stakeInfo ?: return
        findViewById<FlowLayout>(ViewIds.fl_period).let {
            periodDays.forEach { v ->
                val button = createPeriodButton(v.toString() + " days")
                it.addView(button)
                // Periods shorter than the summary's duration are shown but disabled.
                button.isEnabled = v >= info.duration
                button.setOnClickListener(PeriodClickListener(it, this, v, button))
                if (v == selectedPeriod) {
                    button.isSelected = true
                }
            }
        }
    }

    /**
     * Does nothing once the amount has been edited, unless isInit is true. Bridge request 81,
     * given the period and the summary, returns a suggested amount that is written into the field.
     * A result of zero or less shows a notice instead of validating; otherwise validation runs
     * with showEmpty set.
     */
    fun refreshBoostAmount(isInit: Boolean) {
        if (amountEdited && !isInit) return
        Logger.log("TY_LOG=====", stakeInfo)
        val info = stakeInfo ?: return
        val period = selectedPeriod
        val request = NativeBridge()
        request.writeLong(period)
        RemoteApi.writeStakeSummary(request, info)
        BridgeDispatcher.r(81, request)
        val currentWeight = request.readDouble()
        request.finish()
        setAmountText(formatDecimal(currentWeight))

        if (currentWeight <= 0) {
            findViewById<TextView>(ViewIds.tv_amount_error)
                .text = "Your boosted IPX is enough to increase your staking rewards."
            findViewById<TextView>(ViewIds.tv_amount_error).setVisible()
        } else {
            validateInput(findViewById<EditText>(ViewIds.et_amount).text.toString(), true)
        }
    }

    override fun onConfirm() {
        // The coroutine is launched from inside the block handed to withWalletPassword, not
        // directly by onConfirm.
        this withWalletPassword {
            launch {
                BoostIpxConfirmCoroutine(this@BoostIpxActivity).invokeSuspend()
            }
        }
    }

    companion object {
        const val INITIAL_PERIOD_INDEX = 0

        /**
         * The validator address is the string read from request 183. The amount row shows the raw
         * EditText text, not the parsed amount.
         */
        fun showConfirmDialog(activity: BoostIpxActivity) {
            val request = RequestFactory.createRequest(183)
            val address = request.readString()
            request.finish()
            CommonUtils.switchToScreen(activity, ConfirmFragment.newInstance("Confirm",
                    arrayListOf(
                        ConfirmFragment.ConfirmData("From",
                        activity.accountInfo.address, true),
                        ConfirmFragment.ConfirmData("To validator (lock contract):", address),
                        ConfirmFragment.ConfirmData("Amount", activity.findViewById<EditText>(ViewIds.et_amount).text.toString()),
                        ConfirmFragment.ConfirmData("Period:", "${activity.selectedPeriod} days"),
                        ConfirmFragment.ConfirmData("Transaction fee:", "0.6 VSYS")), "Confirm"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before super.onCreate runs, so whatever super.onCreate triggers
        // already sees a 90-day period and the provider address.
        selectedPeriod = 90
        boostSummary.provider = accountInfo.address
        super.onCreate(savedInstanceState)
    }

    override fun getPageName(): String {
        return "Boost IPX"
    }
}
