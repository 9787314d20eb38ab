/*
 * Loads release info for the About Us screen and shows the version, with a marker when an update
 * exists. Values are read in order into a ReleaseInfo held in a Ref that is shared with
 * VersionClickListener, so clicks see the same info. The UI work then runs on the main dispatcher
 * and ends by dismissing the loading dialog.
 */
package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import eco.tachyon.android.R
import eco.tachyon.android.widgets.LoadingDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingAboutUsInitCoroutine(
    val fragment: AboutUsFragment
) {
    suspend fun invokeSuspend() {
        val updateInfo: Ref.ObjectRef<RemoteApi.ReleaseInfo> = Ref.ObjectRef()
        // The reads are sequential, so their order decides which value lands in which field; the
        // flag read right after versionName is discarded.
        RequestFactory.createRequest("Android", 135).also {
            val info = RemoteApi.ReleaseInfo()
            info.versionCode = it.readLong()
            info.versionName = it.readString()
            it.readFlag()
            info.isForce = it.readFlag()
            info.isPopup = it.readFlag()
            info.content = it.readString()
            // Remaining values are read but not used.
            it.readString()
            it.readFlag()
            it.release()
            updateInfo.element = info
        }
        withContext(Dispatchers.Main) {
            // Shows the reported version name first; it is replaced with the app's own version
            // name only when there is no update and the reported name is empty.
            fragment.view?.findViewById<TextView>(ViewIds.tv_update_version)!!.text = updateInfo.element.versionName
            (updateInfo.element.versionCode >
                    CommonUtils.getAppVersionCode(fragment.requireContext())?.toLong()!!).let { isHasUpdate ->
                if (isHasUpdate)
                    // An update exists when the reported code is greater than the installed code,
                    // e.g. 12 against 11. The red marker is then placed to the right of the text
                    // at its minimum size, 8dp away from the text.
                    fragment.resources.getDrawable(R.drawable.shape_update_red).apply {
                        setBounds(0, 0, minimumWidth, minimumHeight)
                        fragment.view?.findViewById<TextView>(ViewIds.tv_update_version)!!
                            .setCompoundDrawables(null, null, this, null)
                        fragment.view?.findViewById<TextView>(ViewIds.tv_update_version)!!
                            .compoundDrawablePadding = DensityUtils.dpToPxCeil(8)
                    }
                else {
                    if (updateInfo.element.versionName.isNullOrEmpty())
                        fragment.view?.findViewById<TextView>(ViewIds.tv_update_version)!!.text =
                                "V" + CommonUtils.getAppVersionName(fragment.requireContext())
                    // Clearing the drawables removes any marker the view may already carry.
                    fragment.view?.findViewById<TextView>(ViewIds.tv_update_version)!!
                        .setCompoundDrawables(null, null, null, null)
                }
            }
            fragment.view?.findViewById<LinearLayout>(ViewIds.ll_version)!!.setOnClickListener(
                VersionClickListener(updateInfo, fragment)
            )
            LoadingDialog.INSTANCE.dismissDialog()
        }
    }
}
