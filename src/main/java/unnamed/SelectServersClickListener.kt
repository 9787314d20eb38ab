package unnamed

import android.view.View

/** The "Select servers" tab of the server chooser fragment. */
class SelectServersClickListener(private val fragment: ServerChooseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectTab(0)
    }
}
