/*
 * Runs the home screen: the connect toggle that follows the VPN state, the chosen server and
 * protocol, a countdown of fast-server time, the reward flow that extends that time, and the
 * optional native ad and celebration banner. The end of fast-server time is stored as the
 * "timeStamp" preference. getRemainingTime derives the time left from it, initTimer counts it
 * down, and on finish sets fastNodeReady, which the connect events pass to VpnConnector. A reward,
 * from the rewarded video or from the fallback timer, goes through scheduleAutoConnect, which
 * moves "timeStamp", reschedules the "notify" reminder and restarts the countdown. Listeners and
 * timers set up in onViewCreated are released in onDestroyView.
 */
package unnamed

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.drake.channel.receiveEvent
import com.drake.channel.sendEvent
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hewuzhao.frameanimation.frameview.FrameTextureView
import com.openmediation.sdk.utils.model.Scene
import com.openmediation.sdk.video.RewardedVideoAd
import com.openmediation.sdk.video.RewardedVideoListener
import eco.tachyon.android.App
import eco.tachyon.android.MainActivity
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showCustomDialog
import eco.tachyon.android.helper.showMessageDialog
import eco.tachyon.android.server.NotifyWork
import eco.tachyon.android.widgets.ConnectToggle
import eco.tachyon.android.widgets.LoadingDialog
import eco.tachyon.android.widgets.RecyclerListView
import eco.tachyon.android.widgets.TextViewPlus
import eco.tachyon.android.widgets.image.RoundedImage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own VPN state and server listener: onViewCreated adds it to the manager and
 * onDestroyView removes it, both under the manager's lock.
 */
class HomeFragment : BaseFragment(), VpnManager.StateListener, VpnManager.ServerListener,
    RecyclerListView.ItemClickListener, View.OnLayoutChangeListener {
    /**
     * While true, the connect-success analytics event is not logged. The next switch to
     * disconnected from connected or disconnecting clears it and may show the rating dialog. The
     * fallback reward also passes it on as the autoConnect flag.
     */
    var ratingPending = false
    /**
     * The celebration dialog shown last. showCelebrationIfNeeded does nothing while it is showing,
     * and showCelebrateDialog dismisses a showing one before it builds a new one.
     */
    var celebrateDialog: Dialog? = null
    /**
     * The countdown of fast-server time. initTimer cancels the old one before it starts a
     * replacement, so only one ticks at a time; onDestroyView cancels it too.
     */
    var rewardTimer: CountDownTimer? = null
    @JvmField
    var fastNodeReady = false
    /**
     * onViewCreated sets this just after it starts the countdown, so the onResume that follows
     * does not start it again. onResume then clears it, so later resumes do refresh the timer.
     */
    var skipStatusRefresh = false
    /**
     * Holds the reward dialog returned by showCustomDialog.
     */
    var rewardDialog: Dialog? = null
    @JvmField
    var rewardPlacement = RewardAdLoader("")
    /**
     * Added to ReadyNotifier only while that is not ready and only if not already present, so
     * recreating the view adds it once; onDestroyView removes it.
     */
    var homeStateListener: HomeStateListener = HomeStateListener()

    /**
     * One instance is kept so that onDestroyView can remove the same listener that onViewCreated
     * set.
     */
    val rewardVideoListener = RewardListener()
    /**
     * One hour in milliseconds (60 × 60 × 1000). It is used while the stored "reward_duration" is
     * 0.
     */
    val defaultRewardDuration = 3600000L
    /**
     * Reused for every analytics event; each event overwrites its "onStateChange" value.
     */
    var statusBundle = Bundle()
    /** The ad on show in the native ad card, destroyed with the view. */
    val nativeAdHolder = NativeAdHolder()

    /**
     * Fallback timer that showRewardAd starts while an ad still has to load. It runs for
     * LoadingDialog.timeoutMillis and ticks each second. The listener cancels it once the ad
     * shows, and onDestroyView cancels it as well.
     */
    var loadCountDownTimer: CountDownTimer = object : CountDownTimer(
        LoadingDialog.timeoutMillis, 1000L
    ) {
        // When the wait runs out, the ad is shown if it became ready. Otherwise the reward is
        // granted directly, but only if today's date key still allows one.
        override fun onFinish() {
            Logger.log("TY_LOG=====", "loadCountDownTimer onFinish")

            LoadingDialog.INSTANCE.dismissDialog()
            if (RewardedVideoAd.isReady()) {
                getMainActivity()?.let {
                    // A shown ad grants its time through onRewardedVideoAdRewarded, not here.
                    rewardPlacement.showRewarded(it)
                }
            } else if (AppConfig.canGetReward(System.currentTimeMillis().toDateKey())) {
                // Counts one more reward for today before the length is chosen, so isLastReward
                // sees the updated count.
                AppConfig.addReward(System.currentTimeMillis().toDateKey())
                // The day's last reward tops up to the end of the day instead of adding a full
                // duration. For example, with 7,200,000 ms left in the day and 1,800,000 ms
                // remaining, the delay is 5,400,000, so "timeStamp" becomes now + 7,200,000.
                if (AppConfig.isLastReward(System.currentTimeMillis().toDateKey())) {
                    scheduleAutoConnect(maxRewardTime() - getRemainingTime(), ratingPending)
                } else {
                    // Any earlier reward adds the stored duration, or one hour if none is stored.
                    scheduleAutoConnect(getRewardDuration(), ratingPending)
                }
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            Logger.log("TY_LOG=====", "onTick====$millisUntilFinished")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here; the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view may be gone by now, so this returns before requireView could throw.
        if (view?.findViewById<View>(R.id.texture_toggle) == null) return
        requireView().findViewById<FrameTextureView>(
            R.id.texture_toggle
        ).f()
    }

    /**
     * Restarts the countdown from the stored end time, expires a passed VIP end date, refreshes
     * the protocol label and checks the celebration status.
     */
    override fun onResume() {
        super.onResume()
        if (!skipStatusRefresh) {
            initTimer(getRemainingTime())
        }
        // A vip_end of 0 means none is recorded. Once the stored end has passed, the user info
        // refresh is flagged and the value is zeroed, so this fires once per expiry.
        val vipEnd = Preferences.getLong("vip_end")
        if (vipEnd > 0 && System.currentTimeMillis() > vipEnd) {
            Logger.log("TY_LOG=====", "onResume 更新updateUserInfo")
            UserState.needUpdateUserInfo.value = true
            Preferences.putLong("vip_end", 0L)
        }
        // Cleared after the check, so only the first resume after onViewCreated skips the timer
        // restart.
        skipStatusRefresh = false
        RequestFactory.createRequest(113).finish()
        updateProtocolLabel()
        // Runs in the fragment's coroutine scope. Any exception from the status fetch is printed
        // and dropped, so a failed check does not crash the resume.
        launch {
            try {
                showCelebrationIfNeeded()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks between the frame-animation toggle and ConnectToggle before the state update
        // further down draws into them.
        updateConnectViews()
        // The gift icon's visibility is only set while gifts are enabled remotely; otherwise the
        // layout's own visibility stays.
        if (!RemoteApi.isGiftDisabled()) {
            updateGiftVisibility()
        }
        requireView().findViewById<FrameTextureView>(
            R.id.texture_toggle
        ).setScaleType(3)
        val mainActivity = getMainActivity()
        if (mainActivity != null) {
            // The notification prompt appears only while the flag reads false and notifications
            // are off. If notifications are already on, the flag is stored as true and the guide
            // starts directly.
            if (Preferences.getBoolean("is_view_OPEN_PERMISSION") == false) {
                if (!NotificationManagerCompat.from(mainActivity.applicationContext).areNotificationsEnabled()) {
                    val message = mainActivity.getString(R.string.str_open_notify)
                    val prompt = DialogHelper(mainActivity)
                    prompt.showMessageDialog(
                        titleGravity = Gravity.CENTER,
                        titleSize = 20.0F,
                        message = message,
                        messageColor = R.color.textColorBlack,
                        messageGravity = Gravity.LEFT,
                        messageSize = 12.0F,
                        autoDismiss = false,
                        cancelOnTouchOutside = false,
                        positiveText = "Setting",
                        positiveClick = OpenNotifySettingAction(mainActivity),
                        negativeText = "Cancel",
                        negativeClick = prompt::dismissDialog,
                        onDismiss = CancelNotifySettingAction(mainActivity)
                    )
                } else {
                    Preferences.putBoolean("is_view_OPEN_PERMISSION", true)
                    mainActivity.homeFragment!!.showGuide()
                }
            } else {
                mainActivity.homeFragment!!.showGuide()
            }
        }

        // The timer was not started yet at this point; the initTimer call below starts it, and
        // this flag keeps the next onResume from starting it a second time.
        skipStatusRefresh = true
        // A missing stored flag counts as false.
        HomeState.fastNode = Preferences.getNullableBoolean("is_fast_node") == true
        // Handles named string events from the event bus. Events that arrive after the fragment is
        // detached are dropped before requireActivity could throw.
        receiveEvent<String> {
            if (isDetached) return@receiveEvent
            when (it) {

                "reward_not_ready" -> {
                    showRewardAd()
                }
                "connet_vpn" -> {
                    // The third argument is true only when the countdown has finished, a fast node
                    // is selected and the VIP value is exactly false; a null VIP value counts as
                    // not eligible. The last argument is true here and false for the reconnect
                    // event.
                    VpnConnector.connect(
                        requireActivity(),
                        rewardPlacement, fastNodeReady && HomeState.fastNode &&
                                UserState.isVip.value == false, true
                    )

                }

                "reconnet_vpn" -> {
                    VpnConnector.connect(
                        requireActivity(),
                        rewardPlacement, fastNodeReady && HomeState.fastNode &&
                                UserState.isVip.value == false, false
                    )

                }

                "reward_success" -> {
                    showRewardDialog()
                }

            }

        }
        // The listener is not added once ReadyNotifier is ready, and not twice.
        ReadyNotifier.listeners.let {
            if (!ReadyNotifier.isReady && !it.contains(homeStateListener)) {
                it.add(homeStateListener)
            }
        }
        initTimer(getRemainingTime())
        RewardedVideoAd.setAdListener(rewardVideoListener)
        requireView().findViewById<ImageView>(R.id.img_gift_close).setOnClickListener(GiftCloseClickListener(this))

        CommonUtils.setOnSingleClickListener(requireView().findViewById<View>(R.id.img_gift), action = GiftClickAction(this))
        VpnManager.getInstance().addServerListener(this)
        val manager = VpnManager.getInstance()
        // The state-listener list is changed only while holding manager.lock; onDestroyView
        // removes this fragment under the same lock.
        synchronized(manager.lock) {
            VpnManager.addListener(manager.stateListeners, this)
        }
        // Draws the current state at once, so a connection that is already running shows correctly
        // without waiting for the next change.
        onVpnStateChanged(manager.state)

        requireView().findViewById<LinearLayout>(R.id.llSelectProtocol).setOnClickListener(ProtocolClickListener(this))

        requireView().findViewById<ImageView>(R.id.ivShare).setOnClickListener(ShareClickListener(this))

        requireView().findViewById<LinearLayout>(R.id.ll_select_service).setOnClickListener(ServerSelectClickListener(this))

        requireView().findViewById<View>(R.id.view_toggle).setOnClickListener(ToggleClickListener(this))

        requireView().findViewById<ImageView>(R.id.img_icon).setOnClickListener(IconClickListener)
        requireView().findViewById<TextView>(R.id.tv_fast_time).setOnClickListener(FastTimeClickListener)
        requireView().findViewById<Button>(R.id.btn_get_more).setOnClickListener(GetMoreClickListener(this))

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // They are skipped when the fragment has no MainActivity.
        if (!isUnavailable()) {
            HomeState.pingType.observe(viewLifecycleOwner, PingTypeObserver())
            HomeState.mode.observe(viewLifecycleOwner, ModeObserver(this))
            UserState.isVip.observe(viewLifecycleOwner, VipObserver(this))
            AppState.selectionChanged.observe(viewLifecycleOwner, ResultObserver(this))
            // "Get more time" is off from the day's last reward until its worker turns it on again.
            AppState.value = Preferences.getNullableBoolean("enable_get_more_time") != false
            // The button's enabled state follows AppState each time it changes.
            AppState.observe(viewLifecycleOwner) { requireView().findViewById<Button>(R.id.btn_get_more).isEnabled = it }
        }
        // Draws the service row, which also sets the fast-node flag and the timer styling, before
        // the ad loads.
        refreshServiceIcon()
        loadNativeAd()
    }

    /** Loads the native ad card below the protocol row when the ad settings stored at start allow it. */
    fun loadNativeAd() {
        val adInfo = requireContext().getSharedPreferences("ad_info", Context.MODE_PRIVATE)
        val adUnitId = adInfo.getString("googleAdUnitId", "")
        // Returns when ads are switched off, the user is VIP, or no unit id is stored. Missing
        // keys read as off and as empty.
        if (!adInfo.getBoolean("show", false) || UserState.isVip.value == true || adUnitId.isNullOrEmpty()) return
        // Inflated without a parent; the binder gets the holder, this view and the ad_frame
        // container.
        val adView = layoutInflater.inflate(R.layout.layout_native_ad, null) as NativeAdView
        val binder = NativeAdBinder(false, nativeAdHolder, adView, requireView().findViewById(R.id.ad_frame))
        // The binder is the callback for the loaded native ad.
        AdLoader.Builder(requireContext(), adUnitId).forNativeAd(binder).build().loadAd(AdRequest.Builder().build())
    }

    /**
     * The two toggle styles exclude each other: frame animation shows the texture and image
     * toggles with the connect label and hides ConnectToggle, and otherwise the reverse.
     */
    fun updateConnectViews() {
        if (isUnavailable()) return
        if (AppConfig.useFrameAnimation()) {
            CommonUtils.setVisible(view?.findViewById<View>(R.id.texture_toggle))
            CommonUtils.setVisible(view?.findViewById<View>(R.id.img_toggle))
            requireView().findViewById<View>(R.id.ll_connect).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.texture_toggle).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.img_toggle).setImageResource(R.drawable.img_connecting_00000)
            requireView().findViewById<View>(R.id.connectToggle).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.ll_connect).visibility = View.GONE
            requireView().findViewById<View>(R.id.img_toggle).visibility = View.GONE
            requireView().findViewById<View>(R.id.texture_toggle).visibility = View.GONE
            requireView().findViewById<View>(R.id.connectToggle).visibility = View.VISIBLE
        }
    }

    fun isUnavailable(): Boolean {
        // True whenever the fragment is not attached to a MainActivity. Most UI methods return on
        // it before calling requireView or requireActivity.
        return isDetached || !isAdded || context == null || getMainActivity() == null
    }

    /**
     * Applies three sources in turn: the auto choice, the remote server list and the manual
     * servers. A later selected entry overwrites the icon, name and fast-node flag set by an
     * earlier one. The final flag then restyles the timer row.
     */
    fun refreshServiceIcon() {
        if (isUnavailable()) return
        // Clears the white tint that the manual-server branch below may have left from an earlier
        // call.
        requireView().findViewById<RoundedImage>(R.id.img_service).clearColorFilter()
        // Choosing auto clears "selected_recommand", so a listed server chosen later judges
        // fast-node status by "select_type" alone.
        if (RemoteApi.getServerSelection().auto.selected) {
            requireView().findViewById<RoundedImage>(R.id.img_service)
                .setImageResource(R.drawable.icon_fastest)
            requireView().findViewById<TextView>(R.id.tv_service_name)
                .setText(getString(R.string.str_fast_server))
            HomeState.fastNode = true
            Preferences.putString("selected_recommand", "")
        }
        RemoteApi.getServerSelection().servers.forEach { selectServer ->
            if (selectServer.selected) {
                // The icon is looked up by name among the app's drawables; 0 means no match and
                // falls back to the default icon.
                val resId = requireActivity().resources.getIdentifier(
                    selectServer.iconName,
                    "drawable",
                    requireActivity().packageName
                )
                if (resId == 0) {
                    requireView().findViewById<RoundedImage>(R.id.img_service)
                        .setImageResource(R.drawable.icon_default)
                } else {
                    requireView().findViewById<RoundedImage>(R.id.img_service)
                        .setImageResource(resId)
                }
                requireView().findViewById<TextView>(R.id.tv_service_name)
                    .setText(selectServer.name)
                val serverName = Preferences.getString("selected_recommand")
                // A listed server counts as fast when a recommended server is stored, or else when
                // "select_type" is "quality".
                val isFastNode = if (serverName.isNullOrBlank()) {
                    "quality" == Preferences.getString("select_type")
                } else {
                    true
                }
                HomeState.fastNode = isFastNode
            }
        }

        // A selected manual server always counts as a fast node.
        RemoteApi.fetchManualServers().forEach {
            if (it.selected) {
                requireView().findViewById<RoundedImage>(R.id.img_service)
                    .setImageResource(R.drawable.ic_server_item)
                requireView().findViewById<RoundedImage>(R.id.img_service)
                    .setColorFilter(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_service_name)
                    .setText(it.name)
                HomeState.fastNode = true
            }
        }
        updateFastNodeView(HomeState.fastNode)
    }

    /**
     * Fetches the campaign status on the IO dispatcher, then returns to the caller's context to
     * touch views. It does nothing without a context or while the dialog is showing. The popup
     * needs both enabled and showPopup, while the banner needs only enabled.
     */
    suspend fun showCelebrationIfNeeded() {
        if (context == null) return
        celebrateDialog?.let {
            if (it.isShowing) return
        }
        val status = withContext(Dispatchers.IO) {
            RemoteApi.getActivity150Status()
        }
        Logger.log("Activity150StatusClient:${status.enabled},${status.showPopup},${status.progress},${status.url},${status.rewarded}")
        if (status.enabled && status.showPopup) {
            showCelebrateDialog(status)
        }
        if (status.enabled) {
            requireView().findViewById<TextView>(R.id.tv_2_4_celebrate).text =
                CommonUtils.setSpans("1,600,000 Users Celebration!", "1,600,000", ForegroundColorSpan(-4557))
            CommonUtils.setVisible(view?.findViewById<View>(R.id.cl_2_4_celebrate))
            // The banner click handler gets the same status object that was fetched here.
            requireView().findViewById<ConstraintLayout>(R.id.cl_2_4_celebrate)
                .setOnClickListener(CelebrateBannerClickListener(this, status))
        }
    }

    /**
     * Replaces any showing celebration dialog and stores the new one in celebrateDialog, so
     * repeated resumes do not stack dialogs. Back and outside touches cannot cancel it; only its
     * own buttons act.
     */
    fun showCelebrateDialog(status: RemoteApi.Activity150Status) {
        if (isUnavailable()) return
        celebrateDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                celebrateDialog = null
            }
        }
        val dialog = CommonDialog(context).also { celebrateDialog = it }
        val dialogView = layoutInflater.inflate(R.layout.layout_2_4_celebrate, null, false)
        val tvCelebrate = dialogView.findViewById<TextView>(R.id.tv_celebrate)
        val spanColor = ForegroundColorSpan(-4557)
        tvCelebrate.text = CommonUtils.setSpans("Celebrate 1,600,000 Users!", "1,600,000", spanColor)
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener(CelebrateCloseClickListener(dialog))
        val btnShare = dialogView.findViewById<Button>(R.id.btn_share_now)
        btnShare.setOnClickListener(CampaignShareClickListener(this, status))

        val learnMore = dialogView.findViewById<TextViewPlus>(R.id.tv_learn_more)
        learnMore.setOnClickListener(CelebrateLearnMoreClickListener(this, status, dialog))
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

    }

    fun getMainActivity(): MainActivity? {
        // Null when detached; a host of any other type fails the cast.
        return activity as MainActivity?
    }

    /**
     * The gift icon and its close button are shown or hidden together, depending on whether the
     * new-user gift is still untaken.
     */
    fun updateGiftVisibility() {
        requireView().findViewById<View>(R.id.img_gift).visibility =
            if (isGiftAvailable()) View.VISIBLE
            else View.GONE
        requireView().findViewById<View>(R.id.img_gift_close).visibility =
            if (!isGiftAvailable()) View.GONE
            else View.VISIBLE
    }

    override fun onItemClick(adapterView: RecyclerListView, view: View, i: Int) {

    }

    // States: 65281 connecting, 65282 connected, 65283 reconnecting, 65285 disconnecting, 65286 disconnected
    override fun onVpnStateChanged(state: Int) {
        // Logs the success event while no rating is pending and the manager's current state is
        // connected. The event's name comes from the state argument, which can differ from the
        // manager's current state.
        if (!ratingPending && VpnManager.getInstance().state == 65282) {
            val stateName: String = when (state) {
                65281 -> "CONNECTING"
                65282 -> "CONNECTED"
                65283 -> "RECONNECTING"
                65285 -> "DISCONNECTING"
                65286 -> "DISCONNECTED"
                else -> "error"
            }
            statusBundle.putString("onStateChange", stateName)
            // Throws if App.context was never set.
            val analytics = FirebaseAnalytics.getInstance(App.context!!)
            analytics.logEvent("CONNECT_SERVICE_SUCCESS", statusBundle)
        }
        // The analytics above run even when the fragment is detached; only the view updates stop
        // here.
        if (isUnavailable()) return
        Logger.log("onStateChange -> ", state)
        // In frame-animation mode, connecting, reconnecting and disconnecting hide the connect
        // label, and connected shows the "Disconnect" action.
        if (AppConfig.useFrameAnimation()) {
            requireView().findViewById<View>(R.id.img_toggle).visibility = View.GONE
            requireView().findViewById<View>(R.id.texture_toggle).visibility = View.VISIBLE

            when (state) {
                65281 -> {
                    Logger.log("changeConnecStatue====", "正在连接")

                    requireView().findViewById<FrameTextureView>(R.id.texture_toggle)
                        .o(R.drawable.drawable_connecting)

                    requireView().findViewById<LinearLayout>(R.id.ll_connect).visibility =
                        View.INVISIBLE

                }
                65282 -> {
                    Logger.log("changeConnecStatue====", "已连接成功")

                    requireView().findViewById<FrameTextureView>(R.id.texture_toggle)
                        .o(R.drawable.drawable_connected)

                    requireView().findViewById<LinearLayout>(R.id.ll_connect).visibility =
                        View.VISIBLE

                    requireView().findViewById<ImageView>(R.id.img_statue)
                        .setImageResource(R.drawable.icon_disconnect)

                    requireView().findViewById<TextView>(R.id.tv_statue).text = "Disconnect"

                }
                65283 -> {

                    Logger.log("changeConnecStatue====", "正在重新连接")
                    requireView().findViewById<FrameTextureView>(R.id.texture_toggle)
                        .o(R.drawable.drawable_connecting)
                    requireView().findViewById<LinearLayout>(R.id.ll_connect).visibility =
                        View.INVISIBLE

                }
                65285 -> {

                    Logger.log("changeConnecStatue====", "正在断开连接")
                    requireView().findViewById<LinearLayout>(R.id.ll_connect).visibility =
                        View.INVISIBLE

                }
                else -> {

                    // Every state not listed above lands here, not only disconnected: the static
                    // image toggle returns, the texture view is hidden and the label offers
                    // "Connect".
                    Logger.log("changeConnecStatue====", "已断开连接")
                    requireView().findViewById<View>(R.id.img_toggle).visibility = View.VISIBLE
                    requireView().findViewById<FrameTextureView>(R.id.texture_toggle).k()
                    requireView().findViewById<View>(R.id.texture_toggle).visibility = View.GONE

                    Logger.log("changeConnecStatue====", "已断开连接2")
                    requireView().findViewById<LinearLayout>(R.id.ll_connect).visibility =
                        View.VISIBLE

                    requireView().findViewById<ImageView>(R.id.img_statue)
                        .setImageResource(R.drawable.icon_connect)
                    requireView().findViewById<TextView>(R.id.tv_statue).text = "Connect"

                }

            }

        } else {
            // Without frame animation, the state is handed to ConnectToggle; the nullable lookup
            // tolerates a missing view.
            val connectToggle = view?.findViewById<ConnectToggle>(R.id.connectToggle)
            connectToggle?.setCurrentState(state)
        }

        if (state == 65282) {
            // The protocol label is refreshed on each successful connect.
            updateProtocolLabel()
        }
        // The flag is cleared only after a disconnect that follows connected or disconnecting, so
        // other paths into disconnected keep it pending. The dialog appears only if the fragment
        // is visible and the flag read from the native request is true.
        if (ratingPending && VpnManager.getInstance().state == 65286) {
            val cs = VpnManager.getInstance().lastState
            if (cs == 65282 || cs == 65285) {
                ratingPending = false
                Logger.log("Check show rating dialog")
                if (!isUnavailable() && isVisible) {
                    val result = RequestFactory.createRequest(62)
                    val showRating = result.readFlag()
                    result.release()
                    if (showRating) {
                        getMainActivity()?.let {
                            RatingDialog().show(it.supportFragmentManager, "rating_dialog")
                        }
                    }
                }
            }
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

    }

    override fun onManualServerChanged(selected: Boolean) {
        Logger.log("TY_LOG=====", "onServerListChanged isManually===$selected")
        // Both server callbacks just redraw the service row.
        refreshServiceIcon()
    }

    override fun onServerSelected() {
        Logger.log("TY_LOG=====", "onSelectServerChanged")
        refreshServiceIcon()
    }

    /**
     * Stores the flag as "is_fast_node", which onViewCreated restores. A normal node dims the
     * timer row to half and offers a switch; a fast node shows full opacity and "get more time".
     * VIP users see the VIP icon in place of the fast tag. Without a timer row it returns and
     * nothing is stored.
     */
    fun updateFastNodeView(isFastNode: Boolean) {
        if (isDetached) return
        if (view?.findViewById<View>(R.id.ll_timer) == null) return
        Logger.log("TY_LOG=====", "isFastNode=====$isFastNode")
        Preferences.putBoolean("is_fast_node", isFastNode)
        if (!isFastNode) {
            requireView().findViewById<LinearLayout>(R.id.ll_timer).alpha = 0.5F
            requireView().findViewById<Button>(R.id.btn_get_more)
                .text = getString(R.string.str_switch_fast)
            requireView().findViewById<View>(R.id.tv_fast_tag).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.tv_normal_right).visibility =
                View.VISIBLE
            if (UserState.isVip.value == true) {
                requireView().findViewById<ImageView>(R.id.tv_normal_right)
                    .setImageDrawable(
                        resources.getDrawable(R.drawable.icon_vip_server)
                    )
            } else {
                requireView().findViewById<ImageView>(R.id.tv_normal_right).setImageDrawable(
                    resources.getDrawable(R.drawable.icon_click_right)
                )
            }

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_timer).alpha = 1F
            requireView().findViewById<Button>(R.id.btn_get_more)
                .text = getString(R.string.str_get_more_time)

            if (UserState.isVip.value == true) {
                requireView().findViewById<View>(R.id.tv_fast_tag).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.tv_normal_right).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.tv_normal_right)
                    .setImageDrawable(
                        resources.getDrawable(R.drawable.icon_vip_server)
                    )
            } else {
                requireView().findViewById<View>(R.id.tv_fast_tag).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.tv_normal_right).visibility =
                    View.GONE

            }
        }
    }

    fun showRewardAd() {
        if (isUnavailable()) return
        getMainActivity()?.let {
            // When showRewarded calls onLoadBefore, the fallback timer starts with a loading
            // dialog. If the ad does not show in time, that timer's onFinish takes over.
            rewardPlacement.showRewarded(it, onLoadBefore = {
                Logger.log("TY_LOG=====", "onLoadBefore showRewardAd")
                loadCountDownTimer.start()
                LoadingDialog.INSTANCE.showDialog(requireActivity())
            })
        }
    }

    /**
     * Shows the time the reward will grant, using the same rule as the fallback: the rest of the
     * day for the day's last reward, otherwise the stored duration. When the day's limit is
     * reached, it only logs.
     */
    fun showRewardDialog() {
        if (isUnavailable()) return
        if (AppConfig.canGetReward(System.currentTimeMillis().toDateKey())) {
            val rewardTime = if (AppConfig.isLastReward(System.currentTimeMillis().toDateKey())) {
                CommonUtils.formatHms(maxRewardTime() - getRemainingTime())
            } else {
                CommonUtils.formatHms(getRewardDuration())
            }
            val title = getString(R.string.str_reward_dialog_top_title)
            // autoDismiss closes the dialog on OK; RewardDialogConfirm and RewardDialogDismiss
            // handle what happens next.
            rewardDialog = DialogHelper(this).showCustomDialog(
                title = title,
                titleGravity = Gravity.CENTER,
                titleColor = R.color.colorAccent,
                content = RewardDialogContent(this, rewardTime),
                cancelable = false,
                autoDismiss = true,
                positiveText = "OK",
                positiveClick = RewardDialogConfirm(this),
                onDismiss = RewardDialogDismiss(this)
            )
        } else {
            Logger.log("TY_LOG=====", "奖励已达到上线")
        }
    }

    fun showShareInvitation() {
        if (isUnavailable()) return
        // The referral code from the native request is read and its result released before the
        // text is built.
        val result = RequestFactory.createRequest(100)
        val referralCode = result.readString()
        result.release()
        val shareText =
            "Hi, come to try the VPN based on New Internet with real privacy & security! Join now to get free high-quality server usage time!\n$referralCode"

        DialogHelper(this).showCustomDialog(
            title = "Share and Send Invitation",
            content = { group ->
                val textView = layoutInflater.inflate(R.layout.layout_dialog_share_text, group, false)
                (textView as TextView).text = shareText
                textView
            },
            cancelable = false,
            autoDismiss = true,
            positiveText = "SHARE",
            positiveClick = {
                context?.let { CommonUtils.shareText(it, shareText) }
            },
            negativeText = "COPY",
            negativeBg = R.drawable.btn_common_gray,
            negativeColor = R.color.textColorDarkGray,
            negativeClick = {
                val clipboard = getMainActivity()?.getSystemService("clipboard") as ClipboardManager?
                val data = ClipData.newPlainText("Nimbus share", shareText)
                clipboard?.setPrimaryClip(data)
                getMainActivity().showToast(
                    "Copy invitation successfully",
                    1
                )
            }
        )
    }

    /**
     * Returns without a view or label. A null or blank stored protocol reads as "Tls". "Http"
     * shows "Protocol Simulation HTTP", "PretendedTls" shows "Pretended TLS", and any other value
     * shows TLS.
     */
    fun updateProtocolLabel() {
        val view = view ?: return
        if (view.findViewById<View>(R.id.tvSelectedProtocol) == null) return
        val result = RequestFactory.createRequest(121)
        val selected = result.readString()
        result.release()
        val protocol = selected.let { if (it.isNullOrBlank()) "Tls" else it }
        val protocolName = when (protocol) {
            "Http" -> "HTTP"
            "PretendedTls" -> "Pretended TLS"
            else -> "TLS"
        }
        requireView().findViewById<TextView>(R.id.tvSelectedProtocol).setText("Protocol Simulation $protocolName")
    }

    fun getRewardDuration(): Long {
        val duration = Preferences.getLong("reward_duration")
        // A stored 0 falls back to one hour, so a 0-length reward is never granted this way.
        if (duration != 0L) {
            return duration
        }
        return defaultRewardDuration
    }

    /** The most fast-server time a day's last reward tops up to: the rest of the day. */
    fun maxRewardTime(): Long = CommonUtils.millisUntilEndOfDay()

    /** The gift icon shows while the new-user gift has not been taken. */
    fun isGiftAvailable(): Boolean = !Preferences.getBoolean("get_new_user_gift")

    /** The new-user dialog is up: the gift icon follows whether the gift is still to take. */
    fun onNewUserDialogShown() {
        if (view != null) updateGiftVisibility()
    }

    /** Connects after reward time was granted, as the connect button does. */
    fun connectVpnAuto() {
        // The event receiver in onViewCreated turns this into a VpnConnector.connect call.
        sendEvent("connet_vpn")
    }

    fun getRemainingTime(): Long {
        // Clamped at 0. For example, a "timeStamp" 10,000 ms ahead gives 10,000, and one in the
        // past gives 0.
        val time = Preferences.getLong("timeStamp") - System.currentTimeMillis()
        return if (time < 0L) 0L else time
    }

    /**
     * Tries the Twitter composer activity first. If that fails, it retries with only the package
     * set, and if that fails too, it opens the website. The retry passes false, so the recursion
     * goes at most one level deep. The image comes from the app's content authority as
     * Day<time>.png.
     */
    fun shareToTwitter(str: String, time: Long, shareToDetail: Boolean) {
        if (isUnavailable()) return
        val content = "Tell us your feelings about Nimbus VPN.\n@nimbus_app $str"

        val uri = Uri.parse("content://${requireActivity().packageName}/Day${time}.png")
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "image/png"
        if (shareToDetail) {
            intent.setClassName("com.twitter.android", "com.twitter.composer.ComposerActivity")
        } else {
            intent.setPackage("com.twitter.android")
        }
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            if (shareToDetail) {
                shareToTwitter(str, time, false)
            } else {
                CommonUtils.openUrl(requireActivity(), "https://twitter.com")
            }
        }
    }

    fun showProtocolSelect() {

        if (isDetached) return

        // Added only when no fragment with this tag exists, and put on the back stack so that back
        // removes it.
        if (getMainActivity()?.supportFragmentManager?.findFragmentByTag("ProtocolSelectFragment") == null) {
            val manager = getMainActivity()?.supportFragmentManager
            val transaction = manager!!.beginTransaction()
            transaction.add(R.id.root, ProtocolSelectFragment(), "ProtocolSelectFragment")
            transaction.addToBackStack("")
            transaction.commit()
        }

    }

    /**
     * Returns without a timer row. Otherwise it marks fast time as not ready, restyles the row and
     * replaces the running countdown. With 0 remaining, the timer lasts only 500 ms, so onFinish
     * soon sets fastNodeReady. On finish, a selected fast node for a non-VIP user reports the end
     * of fast time to VpnConnector.
     */
    fun initTimer(millisUntilFinished: Long) {
        Logger.log("TY_LOG=====", "initTimer   mill===$millisUntilFinished")
        if (isDetached) return
        if (view?.findViewById<View>(R.id.ll_timer) == null) return
        fastNodeReady = false
        updateFastNodeView(HomeState.fastNode)
        rewardTimer?.cancel()
        rewardTimer = object : CountDownTimer(millisUntilFinished + 500, 1000) {
            override fun onFinish() {
                fastNodeReady = true
                updateFastNodeView(HomeState.fastNode)
                if (HomeState.fastNode && UserState.isVip.value == false) {
                    VpnConnector.onFastTimeUp()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // The nullable lookup lets a tick that arrives after the view is gone do nothing.
                view?.findViewById<TextView>(R.id.tv_fast_time)?.text = CommonUtils.formatHms(millisUntilFinished)
            }
        }.start()
    }

    /**
     * While detached, it only extends "timeStamp". Otherwise it also replaces the reminder,
     * restarts the countdown and may connect. For example, with 600,000 ms remaining and a delay
     * of 3,600,000, "timeStamp" becomes now + 4,200,000 and the reminder waits 4,200,000 ms.
     */
    fun scheduleAutoConnect(delayMillis: Long, autoConnect: Boolean) {
        if (isUnavailable()) {
            Preferences.putLong(
                "timeStamp",
                System.currentTimeMillis() + delayMillis + getRemainingTime()
            )
            return
        }
        Logger.log("TY_LOG=====", "autoConnect====$autoConnect")
        //添加新的通知
        if (getRemainingTime() > 0) {
            // A pending reminder would fire at the old end time, so it is dropped before the new
            // one is queued.
            Logger.log("TY_LOG=====", "时长未用完，取消上一个通知")
            WorkManager.getInstance(requireActivity()).cancelAllWorkByTag("notify")
        }
        // From this write on getRemainingTime includes the granted time: the reminder comes when
        // it ends.
        Preferences.putLong(
            "timeStamp",
            System.currentTimeMillis() + delayMillis + getRemainingTime()
        )

        val workRequest = OneTimeWorkRequest.Builder(NotifyWork::class.java)
            .addTag("notify")
            .setInitialDelay(
                getRemainingTime(),
                TimeUnit.MILLISECONDS
            ).build()

        context?.let {
            WorkManager.getInstance(it).enqueue(
                workRequest
            )
        }
        initTimer(getRemainingTime())

        if (autoConnect) {
            connectVpnAuto()
        }
    }

    /**
     * Only two callbacks act: showing the ad stops the fallback timer, and earning the reward
     * opens the reward dialog.
     */
    inner class RewardListener : RewardedVideoListener {
        override fun onRewardedVideoAdClicked(scene: Scene?) {
        }

        override fun onRewardedVideoAdStarted(scene: Scene?) {
        }

        override fun onRewardedVideoAdShowed(scene: Scene?) {
            // The ad is on show, so the slow-load fallback must not show or grant it again.
            loadCountDownTimer.cancel()
        }

        override fun onRewardedVideoAdClosed(scene: Scene?) {
        }

        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {

        }

        override fun onRewardedVideoAdShowFailed(scene: Scene?, error: com.openmediation.sdk.utils.error.Error?) {

        }

        override fun onRewardedVideoAdEnded(scene: Scene?) {

        }

        override fun onRewardedVideoAdRewarded(scene: Scene?) {
            Logger.log("TY_LOG=====", "获取激励奖励成功")
            // Opens the same dialog as the "reward_success" event.
            showRewardDialog()
        }

    }

    /**
     * Runs the four-step walkthrough once, only when "is_guide" is exactly false. A true or
     * missing value skips it. Every exit, skipped or finished, calls onGuideFinished, so
     * MainActivity's flow continues.
     */
    fun showGuide() {
        if (isUnavailable()
            || view?.findViewById<View>(R.id.ll_connect) == null
            || view?.findViewById<View>(R.id.img_toggle) == null
            || view?.findViewById<View>(R.id.connectToggle) == null
        ) {
            getMainActivity()?.onGuideFinished()
            return
        }
        if (Preferences.getBoolean("is_guide") != false) {
            getMainActivity()?.onGuideFinished()
            return
        }

        // Shows the connect label and the image toggle and hides ConnectToggle, so the guide's
        // steps find them on screen.
        requireView().findViewById<View>(R.id.ll_connect).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.img_toggle).setImageResource(R.drawable.img_connecting_00000)
        requireView().findViewById<View>(R.id.connectToggle).visibility = View.GONE
        val arrayList = SparseArray<GuideStep>()
        val guide1 = GuideStep(this).apply {
            setAnchor(requireView().findViewById(R.id.ll_select_service))
            options.layoutId = R.layout.layout_guide
            setOutsideCancelable(true)
        }
        arrayList.append(1, guide1)
        val guide2 = GuideStep(this@HomeFragment).apply {

            setAnchor(requireView().findViewById(R.id.llSelectProtocol))
            options.layoutId = R.layout.layout_guide
            setOutsideCancelable(true)
        }
        arrayList.append(2, guide2)
        // Step 3 has no anchor; its panel is placed from view_toggle in onStepShown.
        val guide3 = GuideStep(this@HomeFragment).apply {

            options.layoutId = R.layout.layout_guide
            setOutsideCancelable(true)
        }
        arrayList.append(3, guide3)

        val guide4 = GuideStep(this).apply {
            setAnchor(requireView().findViewById(R.id.btn_get_more))
            options.layoutId = R.layout.layout_guide
            setOutsideCancelable(true)
        }
        arrayList.append(4, guide4)

        // On finish, it restores the normal toggle style and stores "is_guide" as true, so the
        // guide never runs again.
        GuideController().apply {
            this.steps = arrayList
            show(object : GuideController.OnGuideListener {
                override fun onFinished() {
                    updateConnectViews()
                    Preferences.putBoolean("is_guide", true)
                    getMainActivity()?.onGuideFinished()
                }

                // Each step highlights its row and moves the include_guide panel just below its
                // anchor. For example, an anchor bottom of 400 px plus 72 px for 24 dp on a 3×
                // screen, with the panel's bottom at 200, gives a shift of 272 px. Each step also
                // sets the "n/4" label and its next handler.
                override fun onStepShown(pos: Int, guide: Guide?) {
                    val guideController = guide as GuideController
                    val view = guideController.findView(R.id.include_guide)
                    when (pos) {
                        1 -> {
                            requireView().findViewById<LinearLayout>(R.id.ll_select_service).background =
                                resources.getDrawable(R.drawable.bg_guide_item)
                            guideController.findView(R.id.tv_next).setOnClickListener(
                                GuideStepOneNextListener(this@HomeFragment, guideController)
                            )

                            guideController.findView(R.id.include_guide).setTranslationY(
                                requireView().findViewById<LinearLayout>(R.id.ll_select_service).bottom.toFloat() + DensityUtils.dpToPx(
                                    24
                                ) - view.bottom
                            )

                        }
                        2 -> {
                            requireView().findViewById<LinearLayout>(R.id.ll_select_service).background =
                                resources.getDrawable(R.drawable.bg_select_server)
                            requireView().findViewById<LinearLayout>(R.id.llSelectProtocol).background =
                                resources.getDrawable(R.drawable.bg_guide_item)
                            view.setTranslationY(
                                requireView().findViewById<LinearLayout>(R.id.llSelectProtocol).bottom.toFloat() + DensityUtils.dpToPx(
                                    24
                                ) - view.bottom
                            )
                            (guideController.findView(R.id.tv_content) as TextView).text =
                                getString(R.string.str_guide_two)
                            (guideController.findView(R.id.tv_step) as TextView).text = "2/4"
                            guideController.findView(R.id.tv_next).setOnClickListener(
                                GuideStepTwoNextListener(this@HomeFragment, guideController)
                            )
                        }
                        // Restores the protocol row, hides the real toggle and shows the copies
                        // inside the guide overlay, so the overlay does not hide the toggle.
                        3 -> {
                            requireView().findViewById<LinearLayout>(R.id.llSelectProtocol).background =
                                resources.getDrawable(R.drawable.btn_ripple)
                            requireView().findViewById<View>(R.id.ll_connect).visibility = View.GONE
                            requireView().findViewById<View>(R.id.img_toggle).visibility = View.GONE
                            view.setTranslationY(
                                requireView().findViewById<View>(R.id.view_toggle).bottom.toFloat() + DensityUtils.dpToPx(
                                    48
                                ) - view.bottom
                            )

                            guideController.findView(R.id.ll_connect).visibility = View.VISIBLE
                            guideController.findView(R.id.img_toggle).visibility = View.VISIBLE

                            (guideController.findView(R.id.tv_content) as TextView).text =
                                getString(R.string.str_guide_three)
                            (guideController.findView(R.id.tv_step) as TextView).text = "3/4"
                            guideController.findView(R.id.tv_next).setOnClickListener(
                                GuideStepThreeNextListener(this@HomeFragment, guideController)
                            )
                        }
                        // Shows the real toggle again, hides the overlay copies, gives the panel a
                        // 160 dp height and places it above the toggle, 12 dp higher.
                        4 -> {
                            requireView().findViewById<View>(R.id.ll_connect).visibility =
                                View.VISIBLE
                            requireView().findViewById<View>(R.id.img_toggle).visibility =
                                View.VISIBLE
                            view.setBackground(resources.getDrawable(R.drawable.bg_guide_down))
                            val layoutParams = view.layoutParams
                            layoutParams.height = DensityUtils.dpToPx(160)
                            view.layoutParams = layoutParams
                            view.setTranslationY(
                                requireView().findViewById<View>(R.id.view_toggle).bottom.toFloat() - view.height - view.bottom - DensityUtils.dpToPx(
                                    12
                                )
                            )
                            guideController.findView(R.id.ll_connect).visibility = View.GONE
                            guideController.findView(R.id.img_toggle).visibility = View.GONE
                            (guideController.findView(R.id.tv_content) as TextView).text =
                                getString(R.string.str_guide_four)
                            (guideController.findView(R.id.tv_step) as TextView).text = "4/4"
                            guideController.findView(R.id.tv_next).setOnClickListener(
                                GuideStepFourNextListener(this@HomeFragment, guideController)
                            )
                        }

                    }
                }
            })
        }

    }

    /**
     * Logs the failure event even when detached, then sends the error to one screen: the explain
     * page, the add-server sheet, nothing for a missing VPN permission, or the connect-failed
     * dialog.
     */
    override fun onError(err: String?) {
        Logger.log("changeConnecStatue====onError", err)
        statusBundle.putString("onStateChange", "error")
        val analytics = FirebaseAnalytics.getInstance(App.context!!)
        analytics.logEvent("CONNECT_SERVICE_FAILD", statusBundle)
        if (isUnavailable()) return
        if (!CommonUtils.isNetworkAvailable(requireContext())) {
            requireActivity().showToast(getString(R.string.str_no_network))
        }

        // The native request reads the error text and returns the flag.
        val result = RequestFactory.createRequest(err, 137)
        val isChineseUser = result.readFlag()
        result.release()
        if (isChineseUser) {
            val mainActivity = getMainActivity()
            if (mainActivity != null && mainActivity.supportFragmentManager.findFragmentByTag("Chinese_user") == null) {
                val manager = mainActivity.supportFragmentManager
                val transaction = manager.beginTransaction()
                val des = mainActivity.getString(R.string.str_chinese_explain)
                val fragment: Fragment = ExplainFragment()
                val bundle = Bundle()
                bundle.putString("param1", des)
                bundle.putString("param2", "")
                fragment.arguments = bundle
                transaction.add(R.id.root, fragment, "Chinese_user")
                transaction.addToBackStack("")
                // commitAllowingStateLoss lets this go through even after the activity saved its
                // state, where commit would throw.
                transaction.commitAllowingStateLoss()
            }
            return
        }

        // This error code opens the add-server sheet, once per tag.
        if (TextUtils.equals("yfpatys3ur", err)) {
            if (!isUnavailable()) {
                if (getMainActivity()?.supportFragmentManager?.findFragmentByTag("AddNewServerFragment") == null) {
                    val fragmentManager = getMainActivity()?.supportFragmentManager
                    val transaction = fragmentManager!!.beginTransaction()
                    transaction.add(R.id.root, AddServerSheetFragment(), "AddNewServerFragment")
                    transaction.addToBackStack("")
                    transaction.commit()
                }
            }
            return
        }

        if (TextUtils.equals("NoVpnConnectPermission", err)) {
            return
        }
        val fragmentManager = childFragmentManager
        // A dialog is built for every error but shown only when none is showing already.
        val t = ConnectFailedDialog().also { it.errorMessage = err }
        val fragment = fragmentManager.findFragmentByTag("ConnectFailedDialog")
        if (fragment == null) {
            t.show(fragmentManager, "ConnectFailedDialog")
        }
    }

    /**
     * Cancels both timers and removes every listener and the ad that onViewCreated set, so none of
     * them calls into a dead view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rewardTimer?.cancel()
        loadCountDownTimer.cancel()
        val manager = VpnManager.getInstance()
        synchronized(manager.lock) {
            VpnManager.removeListener(manager.serverListeners, this)
        }
        val stateManager = VpnManager.getInstance()
        synchronized(stateManager.lock) {
            VpnManager.removeListener(stateManager.stateListeners, this)
        }
        ReadyNotifier.listeners.remove(homeStateListener)
        RewardedVideoAd.removeAdListener(rewardVideoListener)
        nativeAdHolder.nativeAd?.destroy()
        nativeAdHolder.nativeAd = null
    }
}
