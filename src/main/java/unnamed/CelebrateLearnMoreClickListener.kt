package unnamed

import android.app.Dialog
import android.view.View

/** "Learn more" in the campaign dialog: opens the campaign page and closes the dialog. */
class CelebrateLearnMoreClickListener(
    private val fragment: HomeFragment,
    private val status: RemoteApi.Activity150Status,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val activity = fragment.activity ?: return
        if (status.url.isNotBlank()) {
            CommonUtils.openUrl(activity, status.url)
        }
    }
}
