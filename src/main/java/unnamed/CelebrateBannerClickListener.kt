package unnamed

import android.view.View

/** The campaign banner: shows the campaign dialog. */
class CelebrateBannerClickListener(
    private val fragment: HomeFragment,
    private val status: RemoteApi.Activity150Status
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showCelebrateDialog(status)
    }
}
