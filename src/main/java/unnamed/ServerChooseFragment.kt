/*
 * Lets the user pick a server from two tabs: grouped servers and manually added profiles. A panel
 * slides in to show a chosen group's cities. WalletEventHub callbacks reload the three
 * ServerListAdapters from RemoteApi. A click on a row hands the choice to the core, posts true to
 * AppState.selectionChanged and pops the back stack. The selected flag of the two tab TextViews
 * holds the tab state. autoSelectDone limits the automatic tab switch to one per fragment
 * instance.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ImageView
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.App
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment
import eco.tachyon.android.widgets.RecyclerListView
import eco.tachyon.android.widgets.image.RoundedImage
import com.drake.channel.receiveEvent
import kotlinx.coroutines.launch

class ServerChooseFragment : BaseFragment(), RecyclerListView.ItemClickListener, WalletEventHub.Listener {
    companion object {
        /**
         * Set to true in onViewCreated; nothing in this class sets it back to false.
         */
        @JvmField
        var initialized: Boolean = false
    }


    /**
     * The group whose cities fill the sub-server panel; only the selectServerAdapter callback sets
     * it.
     */
    var selectedSubServer: RemoteApi.ServerInfo? = null
    @JvmField
    val selectServerAdapter: ServerListAdapter = ServerListAdapter {
        if (it != null) {
            selectedSubServer = it
            updateSubServerHeader(it)
            CommonUtils.setVisible(view?.findViewById<ViewStub>(R.id.viewStubSubServer))
            CommonUtils.setVisible(view?.findViewById<ConstraintLayout>(R.id.subServerListPanel))
            subServerAdapter.setCityServers(it.cities)
            // The animation runs from this value down to 0 over 300 ms, and the listeners below
            // receive its values and its start and end.
            val startWidth = DensityUtils.widthScale.toFloat()
            // Cancels any running panel animation so that two animators never drive the panel at
            // the same time.
            headerAnimator?.cancel()
            val animator = ValueAnimator.ofFloat(startWidth, 0f)
            animator.addUpdateListener(SubServerPanelListener(this))
            animator.addListener(SubServerAnimationStartListener(this, startWidth))
            animator.addListener(SubServerAnimationEndListener(this))
            animator.duration = 300
            animator.start()
            headerAnimator = animator

            // Scrolls the city list only when it has a selected entry (index >= 0). The scroll is
            // posted so it runs after the list has taken the new cities.
            val selectedIndex = subServerAdapter.getSelectedIndex()
            if (selectedIndex >= 0) {
                val rv = view?.findViewById<RecyclerListView>(R.id.subServerList)
                rv?.post(SubServerScrollRunnable(this, selectedIndex))
            }
        }
    }
    val manuallyAddedAdapter: ServerListAdapter = ServerListAdapter()
    val subServerAdapter: ServerListAdapter = ServerListAdapter()

    /**
     * Holds the panel animator so the next group click can cancel it.
     */
    var headerAnimator: ValueAnimator? = null

    /**
     * Opens AddServerSheetFragment in R.id.roots only when no fragment with its tag exists, so
     * repeated taps give one sheet. It is put on the back stack so Back removes it; the !! throws
     * if the fragment has no activity.
     */
    fun showAddNewServerFragment() {
        Logger.log("add" + "New" + "Server", "成功")
        val it = this
        val fragment = it.activity?.supportFragmentManager?.findFragmentByTag("AddNewServerFragment")
        if (fragment == null) {
            val activity = it.activity
            val transaction = activity?.supportFragmentManager!!.beginTransaction()
            transaction.add(R.id.roots, AddServerSheetFragment(), "AddNewServerFragment")
            transaction.addToBackStack("")
            transaction.commit()
        }
    }

    /**
     * Tab 0 is the server list and any other value is the manually added list. Choosing the tab
     * already selected returns at once, so its views are not toggled again.
     */
    fun selectTab(tab: Int) {
        val it = this
        val it1 = it.requireView()
        if (tab == 0) {
            if (it1.findViewById<TextView>(R.id.tvSelectServers).isSelected()) {
                return
            }
            it1.findViewById<TextView>(R.id.tvSelectServers).setSelected(true)
            it1.findViewById<TextView>(R.id.tvManuallyAdded).setSelected(false)
            CommonUtils.setGone(it1.findViewById<ViewStub>(R.id.viewStubManuallyAdded))
            CommonUtils.setVisible(it1.findViewById<ViewStub>(R.id.viewStubSelectServer))
            CommonUtils.setGone(it1.findViewById<FrameLayout>(R.id.manuallyAddedListPanel))
            CommonUtils.setVisible(it1.findViewById<ConstraintLayout>(R.id.selectServerListPanel))
        } else {
            if (it1.findViewById<TextView>(R.id.tvManuallyAdded).isSelected()) {
                return
            }
            it1.findViewById<TextView>(R.id.tvSelectServers).setSelected(false)
            it1.findViewById<TextView>(R.id.tvManuallyAdded).setSelected(true)
            CommonUtils.setVisible(it1.findViewById<ViewStub>(R.id.viewStubManuallyAdded))
            CommonUtils.setGone(it1.findViewById<ViewStub>(R.id.viewStubSelectServer))
            CommonUtils.setVisible(it1.findViewById<FrameLayout>(R.id.manuallyAddedListPanel))
            CommonUtils.setGone(it1.findViewById<ConstraintLayout>(R.id.selectServerListPanel))
        }
    }

    /**
     * Returns early while the sub-server header has not been inflated from its stub, which keeps
     * the later requireView lookups from failing.
     */
    fun updateSubServerHeader(subServer: RemoteApi.ServerInfo) {
        val it = this;
        if (it.view?.findViewById<View>(R.id.ivSublistCity) == null) {
            return
        }
        // The item icon name is used as a drawable name. getIdentifier returns 0 when no such drawable
        // exists, and icon_default is used then.
        val resourceId = it.resources.getIdentifier(
            subServer.iconName,
            "drawable", it.activity?.getPackageName()
        )
        // For example, an iconName with no matching drawable gives 0 and shows icon_default.
        if (resourceId == 0) {
            it.requireView().findViewById<RoundedImage>(R.id.ivSublistCity)
                .setImageResource(R.drawable.icon_default)
        } else {
            it.requireView().findViewById<RoundedImage>(R.id.ivSublistCity)
                .setImageResource(resourceId)
        }
        it.requireView().findViewById<TextView>(R.id.tvSublistCountryName)
            .setText(subServer.name)
        it.requireView().findViewById<TextView>(R.id.tvSublistServerCount).setText(subServer.countText)
    }

    /**
     * A true flag reloads the manual profiles; a false flag reloads the server groups. Each branch
     * can switch to the tab that holds the current selection.
     */
    override fun onServerListChanged(profileListChanged: Boolean) {
        val it = this
        Logger.log("OnServerListChanged -> " + profileListChanged)
        if (profileListChanged) {
            val profileList = RemoteApi.fetchManualServers()
            it.manuallyAddedAdapter.setProxyServers(profileList)
            // An empty profile list shows the empty-state layout and sets the add-new container's
            // alpha back to 1.
            if (profileList.isNotEmpty()) {
                CommonUtils.setVisible(it.view?.findViewById<ConstraintLayout>(R.id.clManuallyAddedList))
                CommonUtils.setGone(it.view?.findViewById<ConstraintLayout>(R.id.clManuallyAddedListEmpty))
            } else {
                CommonUtils.setGone(it.view?.findViewById<ConstraintLayout>(R.id.clManuallyAddedList))
                CommonUtils.setVisible(it.view
                    ?.findViewById<ConstraintLayout>(R.id.clManuallyAddedListEmpty))
                it.view?.findViewById<LinearLayout>(R.id.addNewServerContainer)?.setAlpha(1f)
            }
            // The switch needs a selected index above 0, so a selection at index 0 or no selection
            // (-1) leaves the tab alone. For example, index 3 switches to tab 1 and sets
            // autoSelectDone, and later reloads never switch tabs again.
            if (!it.autoSelectDone && it.manuallyAddedAdapter.getSelectedIndex() > 0) {
                it.autoSelectDone = true
                it.selectTab(1)
            }
        } else {
            it.selectServerAdapter.setServerGroups(RemoteApi.fetchServerGroups())
            if (!it.autoSelectDone && it.selectServerAdapter.getSelectedIndex() > 0) {
                it.autoSelectDone = true
                it.selectTab(0)
            }
        }
    }

    /**
     * Finds the clicked list by comparing viewGroup with the three list views by id. In every
     * list, items of type 1 do nothing when clicked.
     */
    override fun onItemClick(viewGroup: RecyclerListView, view: View, i: Int) {
        val activity = this
        if (viewGroup == activity.view?.findViewById<View>(R.id.manuallyAddedList)) {
            val item = activity.manuallyAddedAdapter.items.get(i)
            if (item.type != 1) {
                AppState.specificServerSelected = true
                // Throws ClassCastException if a manually added item does not hold a ServerProfile.
                val profileDetails = item.value as RemoteApi.ServerProfile
                // The profile is written into a fresh bridge and sent as request 27, and the
                // bridge is finished afterwards.
                val nativeBridge: NativeBridge = NativeBridge();
                RemoteApi.writeManualServer(nativeBridge, profileDetails);
                BridgeDispatcher.r(27, nativeBridge);
                nativeBridge.finish()
                AppState.selectionChanged.post(true)
                CommonUtils.run { activity.popBackStackIfNotEmpty() }
            }
        } else if (viewGroup == activity.view?.findViewById<View>(R.id.selectServersList)) {
            Logger.log("chooseItem  time1==", System.currentTimeMillis())
            val item2 = activity.selectServerAdapter.items.get(i)
            if (item2.type != 1) {
                // Type 4 counts as not choosing a specific server and stores select_type "normal".
                // Type 3 stores "quality". Other types leave select_type as it was.
                AppState.specificServerSelected = item2.type != 4
                val nestedItem = item2.value as RemoteApi.ServerInfo
                if (item2.type == 4) {
                    Preferences.putString("select_type", "normal")
                } else if (item2.type == 3) {
                    Preferences.putString("select_type", "quality")
                }
                RemoteApi.chooseServer(nestedItem)
                // Reloaded after chooseServer so the list reflects the new choice.
                activity.selectServerAdapter.setServerGroups(RemoteApi.fetchServerGroups())
                AppState.selectionChanged.post(true)
                CommonUtils.run { activity.popBackStackIfNotEmpty() }
            }
        } else if (viewGroup == activity.view?.findViewById<View>(R.id.subServerList)) {
            // A city row always counts as a specific server choice.
            val item3 = activity.subServerAdapter.items.get(i)
            if (item3.type != 1) {
                AppState.specificServerSelected = true
                val nestedItem2 = item3.value as RemoteApi.ServerInfo
                RemoteApi.chooseServer(nestedItem2)
                activity.selectServerAdapter.setServerGroups(RemoteApi.fetchServerGroups())
                AppState.selectionChanged.post(true)
                CommonUtils.run { activity.popBackStackIfNotEmpty() }
            }
        }
    }

    /**
     * Reloads both lists, because a selection change can move the selected mark in either of them.
     */
    override fun onSelectServerChanged() {
        val it = this
        Logger.log("OnSelect Server Changed")
        it.selectServerAdapter.setServerGroups(RemoteApi.fetchServerGroups())
        it.manuallyAddedAdapter.setProxyServers(RemoteApi.fetchManualServers())
    }


    /**
     * Becomes true after the first automatic tab switch in onServerListChanged.
     */
    var autoSelectDone: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_server_choose, container, false)
    }

    override fun onDestroy() {
        super.onDestroy();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialized = true
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even though
        // the fragment itself lives on.
        App.serverList.observe(this.viewLifecycleOwner, ServerEventObserver(this))

        // Selects the server group named by each incoming event
        launch {
            receiveEvent<ServerGroupEvent>(
            ) { event ->
                selectServerAdapter.refreshItem(selectServerAdapter.findGroupIndex(event.groupId))
            }
        }
        view.findViewById<ImageView>(R.id.img_back).setOnClickListener(BackClickListener(this))

        // The inflate listeners are set before selectTab(0) below changes the stubs' visibility,
        // so they are in place when the stubs inflate.
        val selectServerStub = view.findViewById<ViewStub>(R.id.viewStubSelectServer)
        selectServerStub.setOnInflateListener(ServerListInflateListener(this))

        val manuallyAddedStub = view.findViewById<ViewStub>(R.id.viewStubManuallyAdded)
        manuallyAddedStub.setOnInflateListener(ManuallyAddedInflateListener(this))

        val subServerStub = view.findViewById<ViewStub>(R.id.viewStubSubServer)
        subServerStub.setOnInflateListener(SubServerInflateListener(this))

        selectTab(0)

        view.findViewById<TextView>(R.id.tvSelectServers).setOnClickListener(SelectServersClickListener(this))
        view.findViewById<TextView>(R.id.tvManuallyAdded).setOnClickListener(ManuallyAddedClickListener(this))

        // Registered last, so hub callbacks only arrive once the views and listeners above are set
        // up.
        WalletEventHub.getInstance().addListener(this)
    }
}
