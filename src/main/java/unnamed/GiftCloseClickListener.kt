package unnamed

import android.view.View

/** The gift icon's close mark: hides the gift icon and its close mark. */
class GiftCloseClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val root = fragment.view ?: return
        CommonUtils.setGone(root.findViewById(eco.tachyon.android.R.id.img_gift))
        CommonUtils.setGone(v)
    }
}
