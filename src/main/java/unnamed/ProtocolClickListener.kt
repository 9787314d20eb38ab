package unnamed

import android.view.View

/** The home screen's protocol row: opens the protocol-simulation chooser. */
class ProtocolClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showProtocolSelect()
    }
}
