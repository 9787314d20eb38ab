/*
 * Shows the user's wallets in a RecyclerView followed by one trailing add-wallet row, or an empty
 * layout with create and restore buttons when no wallet exists. updatePageData is the single
 * refresh path: it first fills the adapter from RemoteApi's cached list and, only on
 * pull-to-refresh, then reloads the list through a native bridge request on the IO dispatcher.
 * hideBalance is shared by the fragment and the adapter, which masks amounts on bind.
 * pendingAction is a single slot for a runnable that must wait until the fragment is resumed.
 * Refreshes also arrive from WalletEventHub and from a tagged channel event, both registered in
 * onViewCreated.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout
import com.drake.channel.receiveTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletFragment: BaseFragment(), WalletEventHub.RefreshListener {

    /**
     * Shared with the adapter, which reads it on every bind to decide whether amounts are masked.
     */
    var hideBalance = false
    /**
     * Kept so that a new eye tap can cancel an animation that is still running.
     */
    var animator: ValueAnimator? = null
    val adapter = WalletAdapter(this)
    /**
     * One slot for work that must wait until the fragment is resumed; each new assignment replaces
     * the previous runnable.
     */
    var pendingAction: Runnable? = null

    /**
     * Called by WalletEventHub; redraws from the cached list without a bridge reload.
     */
    override fun onRefresh() {
        updatePageData(false)
    }

    class WalletAdapter(val fragment: WalletFragment): RecyclerView.Adapter<ViewHolder>() {
        val wallets = mutableListOf<RemoteApi.WalletAddress>()

        override fun getItemCount(): Int {
            // One extra slot beyond the wallet list holds the add row, so the count is never zero.
            return wallets.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            when (position) {
                // The last position is the add row (view type 1). For example, with 2 wallets
                // itemCount is 3: positions 0 and 1 are wallets and 2 is the add row. With no
                // wallets, the add row sits alone at 0.
                itemCount - 1 -> return 1
                else -> return 0
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The cast holds for both rows because AddWalletViewHolder extends WalletViewHolder,
            // and onCreateViewHolder creates only these two classes.
            holder as WalletViewHolder
            when (position) {
                itemCount - 1 -> {
                    // Dim the add item while bridge flag 156 is set
                    val runtime = RequestFactory.createRequest(156)
                    // The flag is read fresh on every bind of the add row, so the dim state
                    // changes with it on the next rebind.
                    val dimmed = runtime.readFlag()
                    runtime.finish()
                    val alpha = if (dimmed) 0.5f
                    else 1.0f
                    holder.itemView.findViewById<ImageView>(ViewIds.iv_add_address).alpha = alpha
                    holder.itemView.findViewById<TextView>(ViewIds.tv_add_address).alpha = alpha
                }
                else -> {
                    // Position equals the list index here because the add row always comes after
                    // all wallets.
                    holder.bind(this.wallets[position])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // View type 1 from getItemViewType selects the add-row layout; every other type gets
            // the wallet row layout.
            val view: View = when (viewType) {
                1 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wallet_add, parent, false)

                else -> LayoutInflater.from(parent.context).inflate(R.layout.item_wallet, parent, false)
            }
            return when (viewType) {
                1 -> AddWalletViewHolder(view!!)
                else -> WalletViewHolder(view!!)
            }
        }

        /**
         * Inner so that bind and its click handlers can reach the adapter's fragment; open so the
         * add row can reuse it as the holder type the adapter casts to.
         */
        open inner class WalletViewHolder(itemView: View): ViewHolder(itemView) {
            open fun bind(wallet: RemoteApi.WalletAddress) {
                itemView.findViewById<TextView>(ViewIds.tv_address).text = wallet.id
                itemView.findViewById<TextView>(ViewIds.tv_address_value).text = wallet.brand
                // hideBalance is read at bind time, so a toggle shows only after the adapter
                // rebinds, which the eye click triggers with notifyDataSetChanged.
                if (fragment.hideBalance) {
                    itemView.findViewById<TextView>(ViewIds.tv_ipx_amount).text = "****"
                    itemView.findViewById<TextView>(ViewIds.tv_vsys_amount).text = "****"
                } else {
                    itemView.findViewById<TextView>(ViewIds.tv_ipx_amount).text = wallet.category
                    itemView.findViewById<TextView>(ViewIds.tv_vsys_amount).text = wallet.currency
                }
                // Each bind sets new click listeners that replace the old ones, so the lambdas
                // below act on the wallet this holder currently shows.
                val selected = wallet

                itemView.findViewById<ConstraintLayout>(ViewIds.cl_ipx).setOnClickListener {
                    // Unlike the cl_vsys handler, recordOnResume is called here before the session
                    // check, whichever way the check goes.
                    LocalPairingIO.recordOnResume()
                    if (!LocalPairingIO.isSessionOnUtc(BridgeDispatcher.getContext())) {
                        CommonUtils.showLicenseAuthenticationDialog(fragment.context)
                    } else {
                        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled
                        // if the fragment is destroyed part-way through.
                        fragment.lifecycleScope.launch {
                            CommandFactory.storeWalletSetting("ethNetwork", EthSettings.ethNetwork)
                            val ethWallet = CommandFactory.walletAddressOf(selected.id!!)
                            // ethWallet is written only when the address differs from the one
                            // EthSettings holds; ethNetwork, ethWc, the name and the address are
                            // written on every tap.
                            if (EthSettings.ethWallet != ethWallet) {
                                CommandFactory.storeWalletSetting("ethWallet", ethWallet)
                            }
                            CommandFactory.walletAddressOf(selected.id!!)
                            CommandFactory.storeWalletSetting("ethWc", CommandFactory.walletAddressOf(selected.id!!))
                            CommandFactory.storeWalletSetting("currentEthWalletName", selected.brand!!)
                            CommandFactory.storeWalletSetting("currentEthWalletAddress", selected.id!!)
                            val balance = CommandFactory.ipxBalanceOf(selected.id!!, BridgeDispatcher.getContext())
                            // Masking here follows the hide_balance entry in WalletCache, not the
                            // fragment's hideBalance field.
                            val shownBalance = when (WalletCache.loadFromCache(WalletCache.hide_balance) as Boolean) {
                                true -> "****"
                                else -> balance
                            }
                            // Kept in pendingAction as well; whichever of onResume and the
                            // resumed launch comes first runs it, and it clears itself.
                            fragment.pendingAction = Runnable {
                                fragment.pendingAction = null
                                // The address is taken from selectedWalletAddress when the
                                // runnable runs, while the name and the balance text were fixed
                                // when it was built.
                                val address = CommandFactory.selectedWalletAddress()
                                WalletCache.saveToCache(WalletCache.current_eth_wallet_name, selected.brand!!)
                                WalletCache.saveToCache(WalletCache.current_eth_wallet_address, address)
                                WalletCache.saveToCache(WalletCache.current_eth_wallet_balance, shownBalance)
                                // Leaves the screen only after the cache holds the new current
                                // wallet.
                                fragment.activity?.onBackPressed()
                            }
                            fragment.lifecycle.coroutineScope.launchWhenResumed { fragment.pendingAction?.run() }
                        }
                    }
                }
                // Neither branch changes the selection: a failed session check records and shows
                // the license dialog, and a passing one only logs.
                itemView.findViewById<ConstraintLayout>(ViewIds.cl_vsys).setOnClickListener {
                    if (!LocalPairingIO.isSessionOnUtc(BridgeDispatcher.getContext())) {
                        LocalPairingIO.recordOnResume()
                        CommonUtils.showLicenseAuthenticationDialog(fragment.context)
                    } else {
                        Log.e("CL Vsys", "Different license -> Can not choose other walle")
                    }
                }
            }
        }

        inner class AddWalletViewHolder(itemView: View): WalletViewHolder(itemView) {
            override fun bind(wallet: RemoteApi.WalletAddress) {

            }
            /**
             * The add row's click is wired once, at creation, because its bind does nothing and
             * the action does not depend on any wallet.
             */
            init {
                itemView.setOnClickListener {
                    // License expired -> can not create new wallet
                    if (!LocalPairingIO.isSessionOnUtc(BridgeDispatcher.getContext())) {
                        LocalPairingIO.recordOnResume()
                        CommonUtils.showLicenseAuthenticationDialog(fragment.context)
                    } else {
                        addWallet(itemView.context)
                    }
                }
            }

            /**
             * Sends bridge request 154 and reads its reply: a string, a count and that many wallet
             * records. It then finishes the runtime, refreshes the page from the cached list and
             * shows a toast.
             */
            fun addWallet(context: Context) {
                val runtime = NativeBridge()
                BridgeDispatcher.r(154, runtime)
                runtime.readString()
                val size = runtime.readLong().toInt()
                val items = arrayOfNulls<RemoteApi.WalletAddress>(size)
                for (idx in 0 until size) {
                    val item = RemoteApi.WalletAddress()
                    RemoteApi.readWalletAddress(runtime, item)
                    items[idx] = item
                }
                runtime.finish()
                fragment.updatePageData(false)
                context.showToast("Add successfully", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Acts only while RemoteApi reports a pending wallet reward. If a wallet already exists, it
     * switches to RewardDoneFragment. Otherwise it clicks the create button, whose listener opens
     * CreateWalletFragment. With no pending reward it does nothing.
     */
    fun openCreateWallet() {
        if (RemoteApi.isWalletRewardPending()) {
            if (RemoteApi.walletExists()) {
                activity?.let { CommonUtils.switchToScreen(it, RewardDoneFragment()) }
                return
            }
            requireView().findViewById<Button>(ViewIds.btn_create_wallet).performClick()
        }
    }

    // Runs now if resumed, otherwise on the next onResume
    fun openCreateWalletWhenResumed() {
        if (isResumed) {
            openCreateWallet()
            // Clearing here also drops any runnable queued earlier, such as a wallet selection
            // waiting for onResume.
            pendingAction = null
        } else {
            // The slot holds one runnable, so this replaces whatever was queued before; onResume
            // runs it once and clears it.
            pendingAction = Runnable { openCreateWallet() }
        }
    }

    /**
     * Pull-to-refresh is the only caller that passes true, so only a swipe reloads through the
     * bridge; every other caller redraws from RemoteApi's cached list.
     */
    fun updatePageData(reloadFromBridge: Boolean = false) {
        // Returns early when there is no view or the view lacks either group, for example when
        // WalletEventHub calls onRefresh after the view is gone but before onDestroy removes the
        // listener.
        if (view?.findViewById<View>(ViewIds.gp_normal) == null ||
            view?.findViewById<View>(ViewIds.l_empty) == null) return

        // Without a wallet, only the empty layout shows and no list loading starts.
        if (!RemoteApi.walletExists()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.gp_normal).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.l_empty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.gp_normal).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.l_empty).visibility = View.GONE

            // The coroutine is tied to the view's lifecycle and is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val cached = RemoteApi.fetchProductList()
                // The cached list is applied only when its status message is empty.
                if (cached.status.value.isEmpty()) {
                    adapter.wallets.clear()
                    // Null slots in the items array are dropped before they reach the adapter.
                    adapter.wallets.addAll(cached.items.filterNotNull())
                    adapter.notifyDataSetChanged()
                }

                // No reload requested: only the cached list is shown
                if (!reloadFromBridge) {
                    // Both exits of this coroutine end with showRefreshing on the swipe layout:
                    // the cache-only path here, and the bridge path after the result is applied.
                    requireView().findViewById<PmLikedSwipeRefreshLayout>(ViewIds.swipe_refresh).showRefreshing()
                    return@launch
                }

                // Reload the wallet list through the bridge in the background
                val result = withContext(Dispatchers.IO) {
                    val bridgeRuntime = NativeBridge()
                    BridgeDispatcher.r(171, bridgeRuntime)
                    val syncResult = RemoteApi.SyncResult()
                    val status = RemoteApi.UpdateStatus()
                    // The reply is read in a fixed sequence: message string, required flag, item
                    // count, then one readWalletAddress per item.
                    status.value = bridgeRuntime.readString()
                    status.required = bridgeRuntime.readFlag()
                    syncResult.status = status
                    // The Long count is narrowed with toInt, which keeps the low 32 bits. For
                    // example, 3 gives a three-slot array that the loop fills, and a negative
                    // result makes arrayOfNulls throw.
                    val size = bridgeRuntime.readLong().toInt()
                    val items = arrayOfNulls<RemoteApi.WalletAddress>(size)
                    for (idx in 0 until size) {
                        val item = RemoteApi.WalletAddress()
                        RemoteApi.readWalletAddress(bridgeRuntime, item)
                        items[idx] = item
                    }
                    syncResult.items = items
                    bridgeRuntime.finish()
                    syncResult
                }
                // The list is replaced only when handleRequestError returns false for the status;
                // otherwise the cached entries shown earlier stay.
                if (!CommonUtils.handleRequestError(requireActivity(), result.status)) {
                    adapter.wallets.clear()
                    adapter.wallets.addAll(result.items.filterNotNull())
                    adapter.notifyDataSetChanged()
                }
                requireView().findViewById<PmLikedSwipeRefreshLayout>(ViewIds.swipe_refresh).showRefreshing()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_wallet, container, false)

    override fun onResume() {
        super.onResume()
        // Bridge request 155 is sent on every resume, before any queued action runs.
        BridgeDispatcher.r(155, null)

        // Runs the queued action, if any, exactly once and empties the slot, so it cannot repeat
        // on a later resume.
        pendingAction?.let {
            it.run()
            pendingAction = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The starting hide state comes from bridge request 181, while the eye click writes
        // changes through request 182.
        val runtime = RequestFactory.createRequest(181)
        val hide = runtime.readFlag()
        runtime.finish()
        hideBalance = hide

        requireView().findViewById<ImageView>(ViewIds.iv_eye).setImageResource(
            when (hideBalance) {
                true -> R.drawable.ic_eye_close
                else -> R.drawable.ic_eye_open
            }
        )

        // A plain listener, which openCreateWallet also triggers through performClick; the restore
        // button below uses the single-click helper instead.
        requireView().findViewById<Button>(ViewIds.btn_create_wallet)?.setOnClickListener {
            activity?.let { CommonUtils.switchToScreen(it, CreateWalletFragment()) }
        }

        requireView().findViewById<Button>(ViewIds.btn_restore_wallet)?.let { button -> CommonUtils.setOnSingleClickListener(button) {
            activity?.let { CommonUtils.switchToScreen(it, RestoreWalletFragment()) }
        } }

        requireView().findViewById<TextView>(ViewIds.tv_my_wallet_manage).setOnClickListener {
            CommandFactory.navigateToScreen(1)
        }

        requireView().findViewById<ImageView>(ViewIds.iv_eye).setOnClickListener {
            // Pass the new state to the bridge
            hideBalance = hideBalance.not()
            val runtime = NativeBridge()
            runtime.writeFlag(hideBalance)
            BridgeDispatcher.r(182, runtime)
            runtime.finish()

            // Change icon image
            requireView().findViewById<ImageView>(ViewIds.iv_eye).setImageResource(
                if (hideBalance) R.drawable.ic_eye_close else R.drawable.ic_eye_open
            )
            // The new icon pops in: its scale runs up to full size.
            animator?.cancel()
            // The previous animator is cancelled just before this, so rapid taps restart the 200
            // ms run from 0.6 instead of leaving two animators running.
            animator = ValueAnimator.ofFloat(0.6f, 1.0f).setDuration(200L)
            animator?.addUpdateListener(EyeAnimationListener(this))
            animator?.start()

            // Notify data change
            adapter.notifyDataSetChanged()
        }

        requireView().findViewById<PmLikedSwipeRefreshLayout>(ViewIds.swipe_refresh).setOnRefreshListener { updatePageData(true) }

        // The recycler is set up only when the inflated layout contains it.
        if (requireView().findViewById<View?>(ViewIds.recycler) != null) {
            requireView().findViewById<RecyclerView>(ViewIds.recycler).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter
        }

        // Each channel event with this tag redraws from the cached list only.
        receiveTag(this, "EventUpdateWalletList") {
            updatePageData(false)
        }
        val hub = WalletEventHub.getInstance()
        // Adding here and removing in onDestroy both hold hub.lock, so the two changes to
        // hub.listeners cannot interleave.
        synchronized(hub.lock) {
            WalletEventHub.addListener(hub.listeners, this)
        }
        // The first fill from the cached list, made after the handlers and listeners are in place.
        updatePageData(false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops WalletEventHub from calling onRefresh on this fragment after it is
        // destroyed.
        val hub = WalletEventHub.getInstance()
        synchronized(hub.lock) {
            WalletEventHub.removeListener(hub.listeners, this)
        }
    }
}
