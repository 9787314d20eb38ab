/*
 * Lets the user pick a server from three tabs: recommended groups, selectable server groups and
 * manually added servers. Each tab has its own adapter and a ViewStub that wires its list when it
 * inflates. When selectServers reports a group through its callback, a sub-server panel slides in
 * with that group's cities. Clicking a final row saves the choice through RemoteApi or
 * NativeBridge, posts AppState.selectionChanged and closes the activity. Lists reload from
 * RemoteApi on WalletEventHub callbacks, observers and bus events, and the shared tabInitialized
 * flag lets only the first qualifying load switch the visible tab.
 */
package eco.tachyon.android

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.widgets.LoadingDialog
import eco.tachyon.android.widgets.RecyclerListView
import eco.tachyon.android.widgets.image.RoundedImage
import androidx.lifecycle.lifecycleScope
import com.drake.channel._channel
import kotlinx.coroutines.launch
import unnamed.AddServerSheetFragment
import unnamed.AppState
import unnamed.CommonUtils
import unnamed.DensityUtils
import unnamed.LoadingActivity
import unnamed.Logger
import unnamed.LoginState
import unnamed.Preferences
import unnamed.RemoteApi
import unnamed.ServerGroupEvent
import unnamed.ServerListAdapter
import unnamed.RecommendServerAdapter
import unnamed.ServerSelectListener
import unnamed.ViewIds
import unnamed.WalletEventHub

/**
 * Registers itself both as the click listener for the select, manual and sub-server lists and as a
 * WalletEventHub listener, so those callbacks all land in this one instance.
 */
class ServerChooseActivity : LoadingActivity(), RecyclerListView.ItemClickListener, WalletEventHub.Listener {

    /**
     * Group most recently passed to the selectServers callback; it is assigned before the
     * sub-server panel is filled.
     */
    private var selectedSubServer: RemoteApi.ServerInfo? = null
    /**
     * Holds the slide-in that is running, so a new group selection can cancel it before starting
     * its own.
     */
    private var subServerAnimator: ValueAnimator? = null

    /**
     * Null groups are ignored. The lambda refers to subServers, which is declared further down;
     * this works because the lambda only runs after construction has finished.
     */
    private val selectServers: ServerListAdapter = ServerListAdapter { o: RemoteApi.ServerInfo? ->
        if (o != null) {
            selectedSubServer = o

            // Once a ViewStub has inflated, it leaves the view hierarchy, so this lookup can come
            // back null on later selections and the null check skips the step.
            val stubSubServer: ViewStub? = findViewById(ViewIds.viewStubSubServer)
            if (stubSubServer != null) {
                CommonUtils.setVisible(stubSubServer)
            }

            findViewById<ConstraintLayout?>(ViewIds.subServerListPanel)?.let { panel ->
                CommonUtils.setVisible(panel)
            }
            // The header is filled before the city list so both show the same group when the panel
            // appears.
            bindSubServerHeader(o)

            subServers.setCityServers(o.cities)

            // The panel starts shifted right by DensityUtils.widthScale and animates to 0. For
            // example, a widthScale of 1080 moves translationX from 1080 down to 0 over the 300 ms
            // set below.
            val startWidth = DensityUtils.widthScale.toFloat()
            // On Android, cancel also delivers onAnimationEnd, so an interrupted slide still hides
            // the group list before the new one starts.
            subServerAnimator?.cancel()
            ValueAnimator.ofFloat(startWidth, 0f).apply {
                addUpdateListener { animator ->
                    findViewById<ConstraintLayout?>(ViewIds.subServerListPanel)?.translationX =
                        animator.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Puts the panel at the off-screen start before the first frame, so it
                        // does not show at its old offset for one frame.
                        findViewById<ConstraintLayout?>(ViewIds.subServerListPanel)?.translationX = startWidth
                    }

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Once the panel covers the screen, the group list under it is hidden, leaving
                    // only the sub-server panel visible.
                    override fun onAnimationEnd(animation: Animator) {
                        findViewById<ConstraintLayout?>(ViewIds.selectServerListPanel)?.let { panel ->
                            CommonUtils.setGone(panel)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                duration = 300
                start()
                // Stored after start so the next selection cancels this run rather than an older
                // one.
                subServerAnimator = this
            }

            // A negative index means no city is selected. Otherwise post defers the row refresh
            // until the list has handled the data set just above.
            subServers.getSelectedIndex().let { selectedIndex ->
                if (selectedIndex >= 0) {
                    findViewById<RecyclerListView?>(ViewIds.subServerList)?.post {
                        subServers.refreshItem(selectedIndex)
                    }
                }
            }
        }
        // The adapter callback must return Unit, and this expression supplies it after the if.
        Unit
    }

    /**
     * Set by the first load in onServerListChanged that switches tab; later reloads then leave the
     * user's tab alone.
     */
    private var tabInitialized = false

    /**
     * Feeds the recommended-tab list and is reloaded from RemoteApi.fetchServerGroups on every
     * refresh path.
     */
    val recommendServers = RecommendServerAdapter()
    private val manuallyAddedServers = ServerListAdapter()
    private val subServers = ServerListAdapter()

    /**
     * The fragment-tag lookup keeps repeated taps from stacking several sheets. The back-stack
     * entry lets Back remove the sheet.
     */
    private fun addNewServerFragment() {
        Logger.log("addNewServer", "成功")
        val fragment: Fragment? = supportFragmentManager?.findFragmentByTag("AddNewServerFragment")
        if (null == fragment) {
            val beginTransaction = supportFragmentManager!!.beginTransaction()
            beginTransaction.add(R.id.roots, AddServerSheetFragment(), "AddNewServerFragment")
            beginTransaction.addToBackStack("")
            beginTransaction.commit()
        }
    }

    /**
     * Marks one tab label as selected and shows only that tab's stub and panel while hiding the
     * other two. Any index other than TAB_RECOMMAND or TAB_SELECT opens the manual tab. Picking
     * the tab that is already selected returns early without touching any views.
     */
    private fun selectTab(tabIndex: Int) {
        when (tabIndex) {
            TAB_RECOMMAND -> {
                if (findViewById<TextView>(ViewIds.tvRecommandSelectServers).isSelected) {
                    return
                }

                findViewById<TextView>(ViewIds.tvRecommandSelectServers).isSelected = true
                findViewById<TextView>(ViewIds.tvSelectServers).isSelected = false
                findViewById<TextView>(ViewIds.tvManuallyAdded).isSelected = false

                CommonUtils.setVisible(findViewById<ViewStub>(ViewIds.viewStubRecommandServer))

                findViewById<ViewStub?>(ViewIds.viewStubManuallyAdded)?.let {
                    CommonUtils.setGone(it)
                }

                findViewById<ViewStub?>(ViewIds.viewStubSelectServer)?.let {
                    CommonUtils.setGone(it)
                }

                CommonUtils.setVisible(findViewById<ConstraintLayout>(ViewIds.selectRecommandServerListPanel))

                findViewById<FrameLayout?>(ViewIds.manuallyAddedListPanel)?.let {
                    CommonUtils.setGone(it)
                }

                findViewById<ConstraintLayout?>(ViewIds.selectServerListPanel)?.let {
                    CommonUtils.setGone(it)
                }
            }
            TAB_SELECT -> {
                if (findViewById<TextView>(ViewIds.tvSelectServers).isSelected) {
                    return
                }

                findViewById<TextView>(ViewIds.tvRecommandSelectServers).isSelected = false
                findViewById<TextView>(ViewIds.tvSelectServers).isSelected = true
                findViewById<TextView>(ViewIds.tvManuallyAdded).isSelected = false

                CommonUtils.setGone(findViewById<ViewStub?>(ViewIds.viewStubRecommandServer))

                findViewById<ViewStub?>(ViewIds.viewStubManuallyAdded)?.let {
                    CommonUtils.setGone(it)
                }

                findViewById<ViewStub?>(ViewIds.viewStubSelectServer)?.let {
                    CommonUtils.setVisible(it)
                }

                CommonUtils.setGone(findViewById<ConstraintLayout?>(ViewIds.selectRecommandServerListPanel))

                findViewById<FrameLayout?>(ViewIds.manuallyAddedListPanel)?.let {
                    CommonUtils.setGone(it)
                }

                findViewById<ConstraintLayout?>(ViewIds.selectServerListPanel)?.let {
                    CommonUtils.setVisible(it)
                }
            }
            else -> {
                if (findViewById<TextView>(ViewIds.tvManuallyAdded).isSelected) {
                    return
                }

                findViewById<TextView>(ViewIds.tvRecommandSelectServers).isSelected = false
                findViewById<TextView>(ViewIds.tvSelectServers).isSelected = false
                findViewById<TextView>(ViewIds.tvManuallyAdded).isSelected = true

                CommonUtils.setGone(findViewById<ViewStub>(ViewIds.viewStubRecommandServer))

                findViewById<ViewStub?>(ViewIds.viewStubManuallyAdded)?.let {
                    CommonUtils.setVisible(it)
                }

                findViewById<ViewStub?>(ViewIds.viewStubSelectServer)?.let {
                    CommonUtils.setGone(it)
                }

                CommonUtils.setGone(findViewById<ConstraintLayout?>(ViewIds.selectRecommandServerListPanel))

                findViewById<FrameLayout?>(ViewIds.manuallyAddedListPanel)?.let {
                    CommonUtils.setVisible(it)
                }

                findViewById<ConstraintLayout?>(ViewIds.selectServerListPanel)?.let {
                    CommonUtils.setGone(it)
                }
            }
        }
    }

    /**
     * Returns early when the header image view is absent, for example before the sub-server stub
     * has inflated.
     */
    private fun bindSubServerHeader(info: RemoteApi.ServerInfo) {
        val roundedImage = findViewById<RoundedImage?>(ViewIds.ivSublistCity) ?: return
        val resId = resources.getIdentifier(info.iconName, "drawable", packageName)
        // getIdentifier gives 0 when no drawable with that name exists, and the default icon is
        // used in that case.
        if (resId == 0) {
            roundedImage.setImageResource(R.drawable.icon_default)
        } else {
            roundedImage.setImageResource(resId)
        }
        findViewById<TextView>(ViewIds.tvSublistCountryName).text = info.name
        findViewById<TextView>(ViewIds.tvSublistServerCount).text = info.countText
    }

    /**
     * A true argument reloads the manual list and toggles between its list view and its empty
     * view. A false argument reloads either the recommended or the selectable groups, depending on
     * the stored preference.
     */
    override fun onServerListChanged(manualChanged: Boolean) {
        Logger.log("OnServerListChanged -> $manualChanged")
        if (manualChanged) {
            val profileList = RemoteApi.fetchManualServers()
            manuallyAddedServers.setProxyServers(profileList)
            if (profileList.isNotEmpty()) {
                findViewById<ConstraintLayout?>(ViewIds.clManuallyAddedList)?.let { CommonUtils.setVisible(it) }
                findViewById<ConstraintLayout?>(ViewIds.clManuallyAddedListEmpty)?.let { CommonUtils.setGone(it) }
            } else {
                findViewById<ConstraintLayout?>(ViewIds.clManuallyAddedList)?.let { CommonUtils.setGone(it) }
                findViewById<ConstraintLayout?>(ViewIds.clManuallyAddedListEmpty)?.let { CommonUtils.setVisible(it) }
                findViewById<LinearLayout?>(ViewIds.addNewServerContainer)?.let { it.alpha = 1f }
            }
            // On the first load only, a positive selected index in the manual list opens the
            // manual tab. For example, a selected index of 2 opens it, while 0 or -1 leaves the
            // tab as it is.
            if (!tabInitialized && manuallyAddedServers.getSelectedIndex() > 0) {
                tabInitialized = true
                selectTab(TAB_MANUALLY)
            }
        } else {
            // A non-blank "selected_recommand" routes the reload to the recommended adapter and
            // opens its tab without checking any index. Every item click below clears it to "",
            // which sends later reloads to selectServers.
            val recommandType = Preferences.getString("selected_recommand")
            if (recommandType != null && !recommandType.isBlank()) {
                recommendServers.loadServers(RemoteApi.fetchServerGroups())
                if (!tabInitialized) {
                    tabInitialized = true
                    selectTab(TAB_RECOMMAND)
                }
            } else {
                selectServers.setServerGroups(RemoteApi.fetchServerGroups())
                if (!tabInitialized && selectServers.getSelectedIndex() > 0) {
                    tabInitialized = true
                    selectTab(TAB_SELECT)
                }
            }
        }
    }


    /**
     * Works out which list was clicked by comparing it with each list found by id; i indexes that
     * adapter's items. Rows of type 1 do nothing in every list.
     */
    override fun onItemClick(parent: RecyclerListView, view: View, i: Int) {
        if (parent == findViewById<RecyclerListView?>(ViewIds.manuallyAddedList)) {
            val rvItem = manuallyAddedServers.items[i]
            if (rvItem.type != 1) {
                AppState.specificServerSelected = true
                // Rows of the manual list that are not type 1 are cast to ServerProfile, and rows
                // of the other two lists to ServerInfo.
                val serverProfile = rvItem.value as RemoteApi.ServerProfile
                val b = NativeBridge()
                // The profile is written into the bridge object before it is dispatched, and
                // finish is called on that object only after the dispatch.
                RemoteApi.writeManualServer(b, serverProfile)
                BridgeDispatcher.r(27, b)
                b.finish()

                AppState.selectionChanged.post(true)
                Preferences.putString("selected_recommand", "")
                finish()
            }
        } else if (parent == findViewById<RecyclerListView?>(ViewIds.selectServersList)) {
            Logger.log("chooseItem  time1==", System.currentTimeMillis())
            val rvItem = selectServers.items[i]
            val type = rvItem.type
            if (type != 1) {
                // Type 4 counts as a group pick rather than a specific server. Types 4 and 3 also
                // store a select_type, and other types leave select_type unchanged.
                AppState.specificServerSelected = type != 4
                val info = rvItem.value as RemoteApi.ServerInfo

                //保存当前选中服务器分组类型
                if (type == 4) {
                    Preferences.putString("select_type", "normal")
                } else if (type == 3) {
                    Preferences.putString("select_type", "quality")
                }

                // After choosing, the groups are reloaded so the adapter reflects the new choice
                // before the activity closes.
                RemoteApi.chooseServer(info)
                selectServers.setServerGroups(RemoteApi.fetchServerGroups())
                AppState.selectionChanged.post(true)
                Preferences.putString("selected_recommand", "")
                finish()
            }
        } else if (parent == findViewById<RecyclerListView?>(ViewIds.subServerList)) {
            val rvItem = subServers.items[i]
            if (rvItem.type != 1) {
                AppState.specificServerSelected = true
                val info = rvItem.value as RemoteApi.ServerInfo
                RemoteApi.chooseServer(info)
                selectServers.setServerGroups(RemoteApi.fetchServerGroups())
                AppState.selectionChanged.post(true)
                Preferences.putString("selected_recommand", "")
                finish()
            }
        }
    }

    /**
     * Reloads all three adapters at once; it is called when a LoginState event fires.
     */
    override fun onSelectServerChanged() {
        Logger.log("OnSelect Server Changed")
        selectServers.setServerGroups(RemoteApi.fetchServerGroups())
        manuallyAddedServers.setProxyServers(RemoteApi.fetchManualServers())
        recommendServers.loadServers(RemoteApi.fetchServerGroups())
    }


    override fun onCreate(savedInstanceStat: Bundle?) {
        super.onCreate(savedInstanceStat)

        setContentView(R.layout.fragment_server_choose)
        // Shared companion flag that is raised once the layout is in place.
        sInitialized = true


        lifecycle.addObserver(LoadingDialog.INSTANCE)

        findViewById<ImageView>(ViewIds.img_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The inflate listeners are registered before selectTab runs below, so any inflation it
        // triggers finds them and attaches each adapter and click listener.
        findViewById<ViewStub>(ViewIds.viewStubRecommandServer).setOnInflateListener { stub, inflated ->
            val recyclerView = inflated.findViewById<RecyclerListView>(R.id.recyclerview)
            recyclerView.setAdapter(recommendServers)
            // The recommended list gets a ServerSelectListener instead of this activity, so its
            // clicks do not pass through onItemClick.
            recyclerView.setOnItemClickListener(ServerSelectListener(this))
            recommendServers.loadServers(RemoteApi.fetchServerGroups())
        }

        findViewById<ViewStub>(ViewIds.viewStubSelectServer).setOnInflateListener { viewStub, inflated ->
            inflated.findViewById<RecyclerListView>(ViewIds.selectServersList).run {
                setAdapter(selectServers)
                setOnItemClickListener(this@ServerChooseActivity)
            }
        }

        findViewById<ViewStub>(ViewIds.viewStubManuallyAdded).setOnInflateListener { viewStub, inflated ->
            val recyclerView = inflated.findViewById<RecyclerListView>(ViewIds.manuallyAddedList)
            recyclerView.setAdapter(manuallyAddedServers)
            recyclerView.setOnItemClickListener(this)
            // Fills the newly inflated manual views at once, so the list-or-empty toggle applies
            // to them.
            onServerListChanged(true)

            inflated.findViewById<LinearLayout>(ViewIds.addNewServerContainer)?.setOnClickListener {
                addNewServerFragment()
            }
        }

        findViewById<ViewStub>(ViewIds.viewStubSubServer).setOnInflateListener { _, inflated ->
            val recyclerView = inflated.findViewById<RecyclerListView>(ViewIds.subServerList)
            recyclerView.setAdapter(subServers)
            recyclerView.setOnItemClickListener(this)
        }

        // Opens the recommended tab first; the loads below may then switch to another tab once.
        selectTab(TAB_RECOMMAND)

        findViewById<TextView>(ViewIds.tvRecommandSelectServers).setOnClickListener {
            selectTab(TAB_RECOMMAND)
        }
        findViewById<TextView>(ViewIds.tvSelectServers).setOnClickListener {
            selectTab(TAB_SELECT)
        }
        findViewById<TextView>(ViewIds.tvManuallyAdded).setOnClickListener {
            selectTab(TAB_MANUALLY)
        }

        // Paired with removeListener in onDestroy, so the hub does not keep calling a destroyed
        // activity.
        WalletEventHub.getInstance().addListener(this)
        // The first load: it opens the tab holding the current selection.
        onServerListChanged(true)
        // The manual load runs first, so a positive manual selection takes tabInitialized before
        // the group load can open its own tab.
        onServerListChanged(false)
        // Observed with this activity as owner, so every new server list pushed through it is
        // handed to selectServers.
        App.serverList.observe(this) {
            selectServers.setServerGroups(it)
        }

        LoginState.events.observe(this) {
            onSelectServerChanged()
        }

        // Refresh the matching server group whenever an untagged ServerGroupEvent arrives on the event bus
        val tags = arrayOf<String>()
        // The loop runs in lifecycleScope and stops when that scope is cancelled at destroy.
        lifecycleScope.launch {
            for (envelope in _channel.openSubscription()) {
                val payload = envelope.event
                // With tags empty, only envelopes with a blank tag pass. For example, tag ""
                // refreshes the group's row and tag "x" is skipped.
                if (payload is ServerGroupEvent && (tags.isEmpty() && envelope.tag.isBlank() || tags.contains(envelope.tag))) {
                    selectServers.refreshItem(selectServers.findGroupIndex(payload.groupId))
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        WalletEventHub.getInstance().removeListener(this)
    }

    /**
     * selectTab treats any value other than 0 or 1 as the manual tab.
     */
    companion object {
        const val TAB_RECOMMAND: Int = 0x00
        const val TAB_SELECT: Int = 0x01
        const val TAB_MANUALLY: Int = 0x02

        /**
         * Exposed to Java as a plain static field.
         */
        @JvmField
        var sInitialized: Boolean = false
    }
}
