/*
 * Hosts a three-page pager (home, wallet, settings) driven by a custom tab bar, and runs the
 * startup work for the app. onCreate wires the pager and tabs, listens on the event channel for
 * wallet switches, and starts background jobs. These jobs fetch the region flag, the client IP and
 * its risk check, import a bundled word list once, and cache ad and timing settings in
 * preferences. The home fragment calls onGuideFinished, which shows the new-user gift dialog when
 * it applies. The update check runs either from that dialog's second callback or straight away
 * when there is no gift. Results that other screens read are kept in companion fields and in
 * preferences.
 */
package eco.tachyon.android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import eco.tachyon.android.helper.DialogHelper
import java.io.BufferedInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import com.drake.channel._channel
import eco.tachyon.android.helper.showMessageDialog
import unnamed.AppState
import unnamed.CommonUtils
import unnamed.EventLiveData
import unnamed.MnemonicWordStore
import unnamed.HomeFragment
import unnamed.LoadingActivity
import unnamed.Logger
import unnamed.Preferences
import unnamed.RemoteApi
import unnamed.RequestFactory
import unnamed.SettingsFragment
import unnamed.SwitchWalletEvent
import unnamed.WalletFragment

/**
 * The pager's first two pages are the same instances held in homeFragment and walletFragment, so
 * calls such as scheduleAutoConnect and onRefresh reach the fragment on screen.
 */
class MainActivity : LoadingActivity() {

    lateinit var homeFragment: HomeFragment
    lateinit var walletFragment: WalletFragment


    /**
     * Set by the caller before it asks for a permission with PERMISSION_REQUEST_CODE;
     * onRequestPermissionsResult runs it only when the permission is granted, then clears it.
     */
    var permissionCallback: (() -> Unit)? = null
    /**
     * Offers the gift only while the remote feature flag is on and "get_new_user_gift" is still
     * false, so a user who took the gift goes straight to checkUpdate. Remote values of 0 fall
     * back to built-in defaults, and non-zero values are also written to preferences. The dialog's
     * confirm callback starts the trial, so after a confirm this branch is skipped on later calls.
     */
    fun checkShowNewUserDialog() {
            Logger.log("TY_LOG=====", "显示新用户弹窗ClientGetIsNewDevice===",RemoteApi.isFeatureEnabled(),"KEY_IS_GET_NEW_USER_GIFT====", Preferences.getNullableBoolean("get_new_user_gift"))
        if (RemoteApi.isFeatureEnabled() && Preferences.getBoolean("get_new_user_gift") == false) {

            // Written on every call that reaches this branch, so it holds the time of the latest
            // offer, not of the first launch.
            Preferences.putLong(
                "first_login_time",
                System.currentTimeMillis()
            )
            lifecycleScope.launch(Dispatchers.IO) {
                val info = RemoteApi.fetchTimeRange()
                withContext(Dispatchers.Main) {
                    Logger.log(
                        "TY_LOG=====",
                        "checkShowNewUserDialog:==开屏间隔======: ${info.startMillis}====奖励时长===${info.endMillis}  每日奖励次数====${info.minDurationMillis}  新用户赠送时长${info.maxDurationMillis}"
                    )
                    // maxDurationMillis is taken as minutes: a value of 30 gives 30 × 60000 =
                    // 1,800,000 ms; a value of 0 falls back to 86,400,000 ms, which is not stored.
                    val giftDuration = if (info.maxDurationMillis == 0L) {
                        86400000L
                    } else {
                        Preferences.putLong("new_user_git_duration", info.maxDurationMillis * 60000L)
                        info.maxDurationMillis * 60000L
                    }
                    // endMillis is taken as seconds: 45 gives 45,000 ms; 0 falls back to 3,600,000
                    // ms without storing it.
                    val rewardDuration = if (info.endMillis == 0L) {
                        3600000L
                    } else {
                        Preferences.putLong("reward_duration", info.endMillis * 1000L)
                        info.endMillis * 1000L
                    }
                    // Typed as Number because the default is an Int while the remote count is a
                    // Long; it is only used in the dialog text.
                    val adTimes: Number = if (info.minDurationMillis == 0L) {
                        5
                    } else {
                        Preferences.putInt("reward_ad_times", info.minDurationMillis.toInt())
                        info.minDurationMillis
                    }
                    // Read again on the main thread, after the fetch, and passed to the dialog.
                    val isGiftNotReceived = Preferences.getBoolean("get_new_user_gift") == false
                    val giftText = CommonUtils.formatDuration(giftDuration)
                    val rewardText = CommonUtils.formatDuration(rewardDuration)
                    DialogHelper(this@MainActivity).showRewardDialog(
                        "Tachyon Free Trial for You！",
                        "Now a welcome benefits for new user！\n\nJust tap connect button in Tachyon to get instant access to all serves in next $giftText. No advertising ! Enjoy fast and stable ! \n\nIf you use up the reward time, you may watch  ads to get instant access to all servers. Watching one advertising to get $rewardText instant access to all serves. Watching $adTimes advertisings to get whole day free access to all serves.\n\nTachyon VPN is totally free, but if you don't want to watch video ads you could choose [Normal Severs] to connect.\n\nGet start with Tachyon, you can enjoy a better exprience!",
                        CommonUtils.formatDuration(giftDuration),
                        CommonUtils.formatDuration(rewardDuration),
                        "$adTimes advertisings",
                        isGiftNotReceived,
                        {
                            // Confirm action: hide the gift marker, start the trial for
                            // giftDuration, and record the gift as taken so later calls skip the
                            // offer.
                            Logger.log("TY_LOG=====", "new user time===", info.maxDurationMillis)
                            AppState.newUserGiftVisible.value = false
                            CommonUtils.startFreeTrial(this@MainActivity, giftDuration)
                            Preferences.putBoolean("get_new_user_gift", true)
                            homeFragment.scheduleAutoConnect(giftDuration, false)
                        },
                        {
                            // The update check is chained to the gift dialog's second callback, so
                            // it does not run until the dialog calls that callback.
                            checkUpdate()
                        }
                    )
                    // Called right after the dialog is asked to show, not when the dialog closes.
                    homeFragment.onNewUserDialogShown()
                }
            }
        }else{
            checkUpdate()

        }
    }
    /**
     * Shared by every MainActivity instance. The two flags keep their default of true until the
     * startup checks in onCreate overwrite them.
     */
    companion object {
        private const val PERMISSION_REQUEST_CODE = 123
        var isNotDangerousIp =true
        var isChinese =true
        var updateInfo: RemoteApi.ReleaseInfo? = null
        val messageLiveData = EventLiveData<String>()

    }

    /**
     * Fields are read in the order the response writes them, and the unnamed reads skip values
     * that are not used. Dropping or reordering any read shifts every later field. The result is
     * kept in updateInfo, and the dialog shows only when the remote version code is higher than
     * the installed one and isPopup is set.
     */
    fun checkUpdate() {
        lifecycleScope.launch(Dispatchers.IO) {
            val response = RequestFactory.createRequest("Android", 135)
            val info = RemoteApi.ReleaseInfo()
            info.versionCode = response.readLong()
            info.versionName = response.readString()
            response.readBoolean()
            info.isForce = response.readBoolean()
            info.isPopup = response.readBoolean()
            info.content = response.readString()
            response.readString()
            response.readBoolean()
            response.release()
            updateInfo = info
            Logger.log("versionCode====", info.versionCode, "content====", updateInfo!!.content)
            withContext(Dispatchers.Main) {
                val currentVersionCode = CommonUtils.getAppVersionCode(this@MainActivity)
                // Example: remote 135 against installed 130 goes on to the isPopup test; an equal
                // or lower remote code shows nothing.
                if (updateInfo!!.versionCode > currentVersionCode?.toLong()!!) {
                    // 检查是否需要弹窗
                    if (updateInfo!!.isPopup) {
                        showUpdateDialog(updateInfo!!)
                    }
                }
            }
        }
    }
    /** The home tab's first-run guide is done: time for the new-user gift and the update check. */
    fun onGuideFinished() {
        checkShowNewUserDialog()
    }

    var retryCount = 0
    /**
     * Blocking network call, so it is called only from an IO coroutine. Returns "" without any
     * request when RequestFactory is not ready. An empty answer makes it call itself until
     * retryCount reaches 4. retryCount is a field, so the count goes on across calls: in the first
     * call, empty answers give counts 1, 2 and 3, each followed by another request, and the fourth
     * empty answer is returned as "".
     */
    fun fetchClientIp(): String {
        if (RequestFactory.isReady()) {
            val response =RequestFactory.createRequest(126)
            val ip =  response.readString()
            response.release()
            // 每次请求都计数，空结果最多共请求 4 次
            retryCount++
            if (ip.isEmpty() && retryCount<4){
                return fetchClientIp()
            }else{
                return ip
            }
        } else return ""
    }
    /**
     * A forced update hides both close controls and turns off back-button cancelling, so the only
     * way out of the dialog is the update button. Nothing is shown when the helper reports an
     * invalid state.
     */
    private fun showUpdateDialog(updateInfo: RemoteApi.ReleaseInfo) {
        val helper = DialogHelper(this)
        val content = updateInfo.content
        val versionName = "V" + updateInfo.versionName
        val isForce = updateInfo.isForce
        // Opens the store page for this app's own package name.
        val onUpgrade = {
            // 跳转应用商店
            CommonUtils.openMarketPage(this, packageName)
        }
        if (helper.isStateValid()) {
            val view = helper.createInflater().inflate(R.layout.dialog_common_upgrade, null, false)
            view.findViewById<TextView>(R.id.tv_content).text = content
            view.findViewById<TextView>(R.id.tv_title).text = "UPDATE"
            view.findViewById<TextView>(R.id.tv_version).text = versionName
            val canCancel = !isForce
            view.findViewById<TextView>(R.id.tv_later).visibility = if (canCancel) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.dialog_close).visibility = if (canCancel) View.VISIBLE else View.GONE
            view.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
                helper.currentDialog?.dismiss()
            }
            view.findViewById<Button>(R.id.btn_update).setOnClickListener {
                helper.currentDialog?.dismiss()
                onUpgrade()
            }
            view.findViewById<TextView>(R.id.tv_later).setOnClickListener {
                helper.currentDialog?.dismiss()
            }
            // The dialog is kept in helper.currentDialog because every click listener above
            // dismisses it through that field.
            helper.currentDialog = DialogHelper.createDialogWithView(helper, view, false, 2)
            helper.currentDialog!!.setCanceledOnTouchOutside(false)
            helper.currentDialog!!.setCancelable(canCancel)
            helper.currentDialog!!.setOnDismissListener { }
            helper.currentDialog!!.setOnCancelListener { }
            helper.currentDialog!!.show()
        }
    }

    /**
     * Enabled back callbacks get the event first. Otherwise a fragment back stack is popped by
     * hand, but only when state is not saved, since popBackStack after onSaveInstanceState throws.
     * Anything else goes to the default dispatcher handling.
     */
    override fun onBackPressed() {
        // 检查是否有启用的返回回调
        val hasBackPressHandler = onBackPressedDispatcher.hasEnabledCallbacks()
        if (hasBackPressHandler) {
            // 交给返回回调处理
            onBackPressedDispatcher.onBackPressed()
        }else  if(supportFragmentManager.backStackEntryCount > 0 && !supportFragmentManager.isStateSaved){
            // 手动处理
            supportFragmentManager.popBackStack()
        }else {
            onBackPressedDispatcher.onBackPressed()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The fragments are created before the adapter because the adapter hands out these same
        // instances for pages 0 and 1. After a recreation the pager restores its own fragments
        // (tagged "f" + position) without asking the adapter, so those are taken instead.
        homeFragment = supportFragmentManager.findFragmentByTag("f0") as? HomeFragment ?: HomeFragment()
        walletFragment = supportFragmentManager.findFragmentByTag("f1") as? WalletFragment ?: WalletFragment()

        findViewById<ViewPager2>(R.id.viewPager).adapter = MainPagerAdapter(this)
        // Swiping is turned off, so pages change only from the tab listener or the wallet-switch
        // event. An offscreen limit of 2 keeps all three pages alive.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(pageChangeListener)

        // Maps a tab view id to a page index; any id other than wallet or settings, including
        // tabHome, means page 0.
        val tabClickListener = View.OnClickListener { view ->
            val newPosition = when (view.id) {
                R.id.tabWallet -> 1
                R.id.tabSettings -> 2
                else -> 0
            }
            if (newPosition != findViewById<ViewPager2>(R.id.viewPager).currentItem) {
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(newPosition, true)
            }
        }
        findViewById<LinearLayout>(R.id.tabHome).setOnClickListener(tabClickListener)

        findViewById<LinearLayout>(R.id.tabWallet).setOnClickListener(tabClickListener)
        findViewById<LinearLayout>(R.id.tabSettings).setOnClickListener(tabClickListener)

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {

                return@addOnCompleteListener
            }
        }
        FirebaseAnalytics.getInstance(this)
        // One observer per screen: a shared (non-capturing) one can't be added again for a second
        // MainActivity while the first still lives.
        MainActivity.messageLiveData.observe(this, object : androidx.lifecycle.Observer<String> {
            override fun onChanged(value: String) {
            }
        })

        // Runs for the life of the subscription. A SwitchWalletEvent with a matching tag moves the
        // pager to the wallet page without animation and refreshes the wallet list. The
        // isDestroyed check keeps the views from being touched after the activity is gone.
        launch {
            val keys = emptyArray<String>()
            for (busEvent in _channel.openSubscription()) {
                // 只处理钱包切换事件：无 key 时匹配空 key，否则匹配列出的 key
                if (busEvent.event is SwitchWalletEvent && (keys.isEmpty() && busEvent.tag.isBlank() || keys.contains(busEvent.tag))) {
                    if (!isDestroyed) {
                        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
                        walletFragment.onRefresh()
                    }
                }
            }
        }


        // Order matters: the region flag comes first, then the IP, then the risk check for that
        // IP. The risk check runs even when the IP came back blank, and the IP is saved only when
        // it is not blank. Both companion flags are written from the IO thread.
        lifecycleScope.launch (Dispatchers.IO){
            val chinaCheck = RequestFactory.createRequest(49)
            isChinese = chinaCheck.readBoolean()
            chinaCheck.release()
            val ip = fetchClientIp()
            if (ip.isNotBlank()) {
                Preferences.putString("client_ip", ip)
            }

            val ipRiskCheck = RequestFactory.createRequest(ip, 52)
            isNotDangerousIp = ipRiskCheck.readBoolean()
            ipRiskCheck.release()
            Logger.log(
              "IS_NOT_DANGEROUS_IP",
                isNotDangerousIp,
                "ip======",
                ip,
            )

        }





        lifecycleScope.launch(Dispatchers.IO) {
              // One-time import of the bundled word list, one word per line. The flag is set only
              // after every line has been saved, so an import that fails partway runs again on the
              // next launch.
              if (Preferences.getBoolean("is_init_room") == false) {
                  val context = baseContext
                  context.assets.open("bip-0039").use { inputStream ->
                      BufferedInputStream(inputStream).use { bufferedStream ->
                          bufferedStream.reader(Charsets.UTF_8).buffered().forEachLine { word: String ->
                              MnemonicWordStore.saveWord(word, context)
                          }
                      }
                  }
                  Preferences.putBoolean("is_init_room", true)
              }
        }



        // Reads the ad settings from bridge call 50 as type, show and unit id, in that order. It
        // then fetches the time range and the region flag. Preferences are written on the main
        // thread once all three reads are done.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = NativeBridge()
            BridgeDispatcher.r(50, response)
            val adInfo = RemoteApi.ContactInfo().apply {
                this.type = response.readString()
                this.show = response.readBoolean()
                this.adUnitId = response.readString()
            }
            response.release()
            val info =RemoteApi.fetchTimeRange()
            val chinaCheck = RequestFactory.createRequest(49)
            // This local shadows the companion isChinese; here the flag goes only to preferences.
            val isChinese = chinaCheck.readBoolean()
            chinaCheck.release()
            Preferences.putBoolean("is_chinese", isChinese)
            withContext(Dispatchers.Main) {
                Logger.log(
                    "TY_LOG=====",
                    "adbasicinfo===开屏间隔======: ${info.startMillis}====奖励时长===${info.endMillis}  每日奖励次数====${info.minDurationMillis}  新用户赠送时长${info.maxDurationMillis}"
                )
                info?.let {
                    Preferences.putLong(  "open_screen_duration",
                        it.startMillis
                    )


                }
                info?.let {
                    // endMillis is stored in milliseconds as seconds × 1000, the same unit
                    // checkShowNewUserDialog uses.
                    Preferences.putLong(  "reward_duration",
                        it.endMillis*1000L
                    )


                }
                info?.let {
                    // With a zero gift length neither the gift duration nor the ad count is
                    // written, so any earlier stored values stay. With 20 minutes it stores
                    // 1,200,000 ms.
                    if ( it.maxDurationMillis!=0L) {
                        Preferences.putLong(  "new_user_git_duration",
                            it.maxDurationMillis*1000L*60
                        )
                        Preferences.putInt(  "reward_ad_times",
                            it.minDurationMillis.toInt()
                        )
                    }

                }

                val sp =
                    getSharedPreferences("ad_info", Context.MODE_PRIVATE)

                sp.edit {
                    putString("type", adInfo.type)
                    putBoolean("show", adInfo.show)
                    putString("googleAdUnitId", adInfo.adUnitId)
                }
            }
        }

    }

    /**
     * Pages 0 and 1 return the activity's held fragments rather than new ones; settings is built
     * fresh whenever the adapter asks for it.
     */
    inner class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount() = 3
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> homeFragment
                1 -> walletFragment
                2 -> SettingsFragment()
                else -> SettingsFragment()
            }

        }
    }

    /**
     * Marks as selected only the tab bar child whose index equals the page, so the tab views must
     * be laid out in page order. Off the home page it also resets the tab bar's vertical offset to
     * 0; on the home page the offset is left as it is.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
              val tabView = findViewById<LinearLayout>(R.id.tabLayoutGroup).getChildAt(position)
          val tabCount = findViewById<LinearLayout>(R.id.tabLayoutGroup).childCount
           if (tabCount > 0) {
               for (i in 0 until tabCount) {
                   val tabWidget = findViewById<LinearLayout>(R.id.tabLayoutGroup).getChildAt(i)
                   tabWidget.isSelected = tabView == tabWidget
               }
           }

            if (position != 0) {
                val defaultTranslationY = 0f
                findViewById<FrameLayout>(R.id.tabLayout).translationY = defaultTranslationY
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered so the pager does not keep calling into a destroyed activity's views.
        findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(pageChangeListener)




    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

    }

    override fun onUserInteraction() {
        super.onUserInteraction()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this request code is handled here. The callback is cleared after both outcomes, so
        // a later grant cannot run a stale action.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，执行回调操作
                permissionCallback?.invoke()
            } else {
                // 权限被拒绝，提示去设置中开启
                DialogHelper(this).showMessageDialog(
                    message = "To save this QR Code, you must allow the app to access to the photo library.",
                    positiveText = "Settings",
                    negativeText = "Cancel",
                    positiveClick = {
                        CommonUtils.openAppSettings(this)
                    }
                )
            }

            permissionCallback = null
        }
    }


}
