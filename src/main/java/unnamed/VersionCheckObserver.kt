/*
 * Writes each reported release's version name into the settings row, and shows the row with a red
 * dot beside it only when the release's version code is above the installed app's; otherwise the
 * row is hidden.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import eco.tachyon.android.R

/** Settings' "new version" dot: shown on tv_update_version while the reported release is newer than the app. */
class VersionCheckObserver(private val owner: SettingsFragment) : Observer<RemoteApi.ReleaseInfo?> {
    override fun onChanged(value: RemoteApi.ReleaseInfo?) {
        // If there is no view, no release or no app version code, nothing changes.
        val view = owner.view?.findViewById<TextView>(R.id.tv_update_version) ?: return
        value ?: return
        val currentCode = CommonUtils.getAppVersionCode(owner.requireContext())?.toLong() ?: return
        view.text = value.versionName
        if (value.versionCode > currentCode) {
            view.visibility = View.VISIBLE
            val drawable = owner.resources.getDrawable(R.drawable.shape_update_red)
            // setCompoundDrawables needs bounds set, so the dot keeps its own size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            view.setCompoundDrawables(null, null, drawable, null)
            view.compoundDrawablePadding = DensityUtils.dpToPxCeil(8)
        } else {
            view.visibility = View.GONE
        }
    }
}
