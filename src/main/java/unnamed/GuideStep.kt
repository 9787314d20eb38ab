package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/** One step of the first-run guide: its layout, the view it points at, and whether a tap outside ends the guide. */
class GuideStep(val fragment: Fragment) {
    class Options {
        @JvmField
        var layoutId: Int = 0
    }

    @JvmField
    val options = Options()

    var anchor: View? = null
        private set

    var outsideCancelable = false
        private set

    fun setAnchor(view: View?) {
        anchor = view
    }

    fun setOutsideCancelable(cancelable: Boolean) {
        outsideCancelable = cancelable
    }
}
