package unnamed

import android.view.View

/** Settings' "Policy & Licenses" row: opens the privacy policy and licences page in the app's web page. */
class PolicyLicensesListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        CommonUtils.openWebPage(activity, "Policy & Licenses", RemoteApi.fetchPolicyUrl())
    }
}
