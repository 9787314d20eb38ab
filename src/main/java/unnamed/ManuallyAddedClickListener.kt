package unnamed

import android.view.View

/** The "Manually added" tab of the server chooser fragment. */
class ManuallyAddedClickListener(private val fragment: ServerChooseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectTab(1)
    }
}
