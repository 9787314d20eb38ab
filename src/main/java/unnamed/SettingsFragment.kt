/*
 * Shows the settings screen: pull-to-refresh, cached user info, observers on shared Preferences
 * LiveData, a version check and click listeners for each menu row. onViewCreated restores any
 * cached user JSON into Preferences before attaching observers, so they receive the cached values
 * when they start. A background coroutine reads release info through the native bridge, stores it
 * in MainActivity.updateInfo, then on the main thread shows the latest version name and a red
 * badge when it is newer than the installed build.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import eco.tachyon.android.MainActivity
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsFragment : BaseFragment() {

    companion object {
        /**
         * Called with a fragment whose view exists, since the swipe layout is looked up with a
         * non-null assertion.
         */
        @JvmStatic
        fun refreshIfLoggedIn(fragment: SettingsFragment) {
            val userId = Preferences.getString("user_id")
            // A null or empty "user_id" counts as logged out.
            val hasUser = userId != null && userId.length > 0
            if (hasUser) {
                // A logged-in user gets the spinner plus a real reload, while a logged-out user
                // only gets showRefreshing with no data request.
                fragment.view?.findViewById<PmLikedSwipeRefreshLayout>(R.id.swipe_refresh)!!.refreshing = true
                // SettingsFragmentInitCoroutine runs on the IO dispatcher.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { SettingsFragmentInitCoroutine(fragment).run() }
            } else {
                fragment.view?.findViewById<PmLikedSwipeRefreshLayout>(R.id.swipe_refresh)!!.showRefreshing()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is handled by SettingsRefreshListener, which gets this fragment.
        this.view?.findViewById<PmLikedSwipeRefreshLayout>(R.id.swipe_refresh)!!.setOnRefreshListener(SettingsRefreshListener(this))
        Logger.d("TY_LOG=====", "KEY_CACHE_USER=====" + Preferences.getString("cache_user"))
        val user = Preferences.getString("cache_user")
        // Only non-blank cached JSON is parsed, so an empty cache leaves userInfo and loginState
        // unchanged.
        if (!user.isNullOrBlank()) {
            Preferences.userInfo.value = Gson().fromJson(Preferences.getString("cache_user"), RemoteApi.UserInfo::class.java)
            Preferences.loginState.value = true
            Logger.d("TY_LOG=====", "使用 缓存 useinfo")
        }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        Preferences.userInfo.observe(viewLifecycleOwner, SettingsUserObserver(this))
        Preferences.loginState.observe(viewLifecycleOwner, LoginStateObserver(this))
        Preferences.refreshSignal.observe(viewLifecycleOwner, RefreshSignalObserver())
        Preferences.versionInfo.observe(viewLifecycleOwner, VersionCheckObserver(this))
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Read the latest version info through the native bridge
            val bridge = RequestFactory.createRequest("Android", 135)
            val info = RemoteApi.ReleaseInfo()
            info.versionCode = bridge.readLong()
            info.versionName = bridge.readString()
            // This flag and the trailing string and flag below are read only to advance through
            // the reply and are discarded.
            bridge.readFlag()
            info.isForce = bridge.readFlag()
            info.isPopup = bridge.readFlag()
            info.content = bridge.readString()
            bridge.readString()
            bridge.readFlag()
            bridge.finish()
            // The info goes into a shared static field that other code can read, and the
            // main-thread block below reads it back.
            MainActivity.updateInfo = info
            // View and resource access needs the main thread, so the result is applied after
            // switching from IO.
            withContext(Dispatchers.Main) {
                val versionView = this@SettingsFragment.view?.findViewById<TextView>(R.id.tv_update_version)
                val latestInfo = MainActivity.updateInfo!!
                versionView!!.text = latestInfo.versionName
                val latestCode = MainActivity.updateInfo!!.versionCode
                val currentCode = CommonUtils.getAppVersionCode(requireContext())?.toLong()
                // Show the red badge when a newer version is available
                if (latestCode > currentCode!!) {
                    // For example, latest 120 against installed 118 shows the badge, while equal
                    // codes take the else branch and hide the view.
                    this@SettingsFragment.view?.findViewById<View>(R.id.tv_update_version)!!.visibility = View.VISIBLE
                    val drawable = resources.getDrawable(R.drawable.shape_update_red)
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // minimum size first or it would not appear.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    this@SettingsFragment.view?.findViewById<TextView>(R.id.tv_update_version)!!
                        .setCompoundDrawables(null, null, drawable, null)
                    // Adds 8 dp between the version text and the red badge drawable.
                    this@SettingsFragment.view?.findViewById<TextView>(R.id.tv_update_version)!!
                        .compoundDrawablePadding = DensityUtils.dpToPxCeil(8)
                } else {
                    this@SettingsFragment.view?.findViewById<View>(R.id.tv_update_version)!!.visibility = View.GONE
                }
            }
        }
        // Each listener gets this fragment, so its click can act through the fragment.
        this.view?.findViewById<ImageView>(R.id.iv_share_telegram)!!.setOnClickListener(ShareTelegramListener(this))
        this.view?.findViewById<ImageView>(R.id.iv_share_twitter)!!.setOnClickListener(ShareTwitterListener(this))
        this.view?.findViewById<ImageView>(R.id.iv_share_medium)!!.setOnClickListener(ShareMediumListener(this))
        this.view?.findViewById<LinearLayout>(R.id.ll_wallet)!!.setOnClickListener(WalletClickListener(this))
        this.view?.findViewById<LinearLayout>(R.id.ll_help_center)!!.setOnClickListener(HelpCenterClickListener(this))
        this.view?.findViewById<LinearLayout>(R.id.ll_diagnosis)!!.setOnClickListener(DiagnosisListener(this))
        this.view?.findViewById<LinearLayout>(R.id.ll_feedback)!!.setOnClickListener(FeedbackListener(this))
        this.view?.findViewById<LinearLayout>(R.id.ll_about_us)!!.setOnClickListener(AboutUsListener(this))
        this.view?.findViewById<LinearLayout>(R.id.ll_policy_licenses)!!.setOnClickListener(PolicyLicensesListener(this))
        this.view?.findViewById<ImageView>(R.id.img_head)!!.setOnClickListener(HeadImageListener(this))
        // The VIP and login-info views are inside the include_user layout, so they are found
        // through that container.
        this.view?.findViewById<View>(R.id.include_user)!!
            .findViewById<ImageView>(R.id.img_open_vip).setOnClickListener(OpenVipListener(this))
        this.view?.findViewById<View>(R.id.include_user)!!
            .findViewById<LinearLayout>(R.id.ll_login_info).setOnClickListener(LoginInfoListener(this))
    }
}
