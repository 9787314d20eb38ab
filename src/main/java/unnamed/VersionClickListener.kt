package unnamed

import android.view.View
import eco.tachyon.android.MainActivity
import kotlin.jvm.internal.Ref

class VersionClickListener(
    val updateInfo: Ref.ObjectRef<RemoteApi.ReleaseInfo>,
    val fragment: AboutUsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Same check as on screen load: a versionCode above the app version code opens the store
        // page for this package, otherwise a toast appears.
        if (updateInfo.element.versionCode > CommonUtils.getAppVersionCode(
                fragment.requireContext()
            )?.toLong()!!
        ) {
            // The cast throws if the context is not MainActivity.
            fragment.context as MainActivity
            CommonUtils.openMarketPage(fragment.requireContext(), fragment.requireContext().packageName)
        } else {
            fragment.requireContext().showToast("Already the latest version")
        }
    }
}
