package eco.tachyon.android

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import eco.tachyon.android.widgets.TyPieChartView
import kotlinx.coroutines.launch
import unnamed.CommonUtils
import unnamed.ConstraintParamsSetter
import unnamed.DensityUtils
import unnamed.StakingIconLayoutInit
import unnamed.LoadingActivity
import unnamed.PieChartAllLayoutAction
import unnamed.PieChartLayoutAction
import unnamed.RemoteApi
import unnamed.StakeInfoInitCoroutine
import unnamed.StakingAmountLayoutInit
import unnamed.StakingLayoutUpdater
import unnamed.StakingTitleLayoutInit
import unnamed.ViewNode
import unnamed.ViewTree
import unnamed.walletExtras

/**
 * The stakes of an IPX address: a pie of its staked, boosted and claimable IPX, the staking row,
 * and the ways on (boost, unboost, claim, the log). An address that stakes nothing is sent to the
 * stake form. Takes the wallet extras.
 */
class StakeInfoActivity : LoadingActivity() {
    /** What the stake requests ask about: the address. */
    class StakeParams(@JvmField val id: String?)

    companion object {
        /** Whether the address stakes nothing (then the stake form is the page to show). */
        @JvmStatic
        fun hasNoStake(info: RemoteApi.StakeInfo): Boolean = info.staked <= 0.0
    }

    val walletInfo: RemoteApi.WalletAddress by lazy {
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

    val stakeParams by lazy { StakeParams(walletInfo.address) }

    override fun getPageName(): String = "Stake info"

    override fun onResume() {
        super.onResume()
        // Shown again on every return, so a boost, unboost or claim made meanwhile is counted.
        launch { StakeInfoInitCoroutine() }
    }

    /** Opens the stake form for this address. */
    fun redirect() {
        CommonUtils.startActivityForResult(this, StakeIpxActivity::class.java, walletExtras(walletInfo))
    }

    /** The page for these stakes, built in code. */
    fun bindStakeInfo(info: RemoteApi.StakeInfo): ViewTree<ScrollView> {
        val tree = ViewTree(this, ScrollView(this))
        val padding = DensityUtils.dpToPx(16)
        val column = add(tree, LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        })
        column.layoutBlock = { column.view.layoutParams = ViewGroup.LayoutParams(-1, -2) }

        // The pie of staked, boosted and claimable IPX, with the total in its hole
        val pieBox = add(column, ConstraintLayout(this))
        val pie = add(pieBox, TyPieChartView(this), "pieChartView")
        pie.layoutBlock = {
            pie.view.layoutParams = ConstraintLayout.LayoutParams(DensityUtils.dpToPx(160), DensityUtils.dpToPx(160)).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        pie.view.setData(listOf(
            TyPieChartView.PieSlice(Color.parseColor("#FBD858"), info.staked),
            TyPieChartView.PieSlice(Color.parseColor("#A066FF"), info.boosted),
            TyPieChartView.PieSlice(Color.parseColor("#4CAF50"), info.claimable)
        ))
        val totalLabel = add(pieBox, text("Total IPX", 12.0f), "pieChartViewAll")
        totalLabel.layoutBlock = PieChartLayoutAction(totalLabel, totalLabel)
        val total = add(pieBox, text(CommonUtils.formatDecimal(info.staked + info.boosted + info.claimable), 16.0f), "pieChartViewValue")
        total.layoutBlock = PieChartAllLayoutAction(total, total)

        // The staking row: icon, title, staked amount, daily reward, divider
        val row = add(column, ConstraintLayout(this))
        row.layoutBlock = { row.view.layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = padding } }
        val icon = add(row, ImageView(this).apply { setImageResource(R.drawable.ic_stake_item_stakced) }, "stakingLeftIcon")
        icon.view.layoutParams = ConstraintLayout.LayoutParams(DensityUtils.dpToPx(40), DensityUtils.dpToPx(40))
        icon.layoutBlock = StakingIconLayoutInit(icon)
        val title = add(row, text("Staking", 14.0f), "stakingTitle")
        title.layoutBlock = StakingLayoutUpdater(title, title)
        val amount = add(row, text("${CommonUtils.formatDecimal(info.staked)} IPX", 16.0f), "stakingAmount")
        amount.layoutBlock = StakingTitleLayoutInit(amount, amount)
        val duration = add(row, text("Daily reward: ${CommonUtils.formatDecimal(info.dailyReward)} IPX", 12.0f), "stakingDuration")
        duration.layoutBlock = StakingAmountLayoutInit(duration, duration)
        val divider = add(row, View(this).apply { setBackgroundColor(resources.getColor(R.color.divider)) })
        divider.layoutBlock = ConstraintParamsSetter(divider)

        add(column, text("Boosted: ${CommonUtils.formatDecimal(info.boosted)} IPX (weight ${CommonUtils.formatDecimal(info.weight)})", 14.0f))
        add(column, text("Claimable rewards: ${CommonUtils.formatDecimal(info.claimable)} IPX", 14.0f))

        // The ways on
        add(column, button("Boost") { open(BoostIpxActivity::class.java, null, 0.0) })
        add(column, button("Unboost") { open(StakeOptActivity::class.java, "Unboost", info.expiredBoosted) })
        add(column, button("Claim") { open(StakeOptActivity::class.java, "Claim", info.claimable) })
        add(column, button("Log") { open(StakeLogActivity::class.java, null, 0.0) })
        return tree
    }

    /** Adds a node for view under parent, with a generated id kept under name when one is given. */
    private fun <V : View> add(parent: ViewNode<*>, view: V, name: String? = null): ViewNode<V> {
        val node = ViewNode(parent.context, view)
        node.tree = parent.tree
        if (name != null) {
            view.id = View.generateViewId()
            parent.tree!!.ids[name] = view.id
        }
        parent.children.add(node)
        return node
    }

    private fun text(value: String, size: Float): TextView = TextView(this).apply {
        text = value
        textSize = size
        setTextColor(Color.WHITE)
        layoutParams = ConstraintLayout.LayoutParams(-2, -2)
    }

    private fun button(label: String, click: () -> Unit): Button = Button(this).apply {
        text = label
        isAllCaps = false
        setOnClickListener { click() }
    }

    /** Opens a stake screen for this address: arg names the operation and max what it may take. */
    private fun open(screen: Class<*>, arg: String?, max: Double) {
        val bundle = walletExtras(walletInfo)
        bundle.putString("address", walletInfo.address)
        if (arg != null) {
            bundle.putString("arg", arg)
            bundle.putDouble("max", max)
        }
        CommonUtils.startActivityForResult(this, screen, bundle)
    }
}
