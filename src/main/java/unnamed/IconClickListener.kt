package unnamed

import android.view.View

/** The home screen's logo: no action of its own; the tap is logged. */
object IconClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Logger.log("TY_LOG=====", "img_icon clicked")
    }
}
