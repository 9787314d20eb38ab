package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opens the add-server sheet once it has been laid out. */
class SheetPostRunnable(private val fragment: AddServerSheetFragment) : Runnable {
    override fun run() {
        val panel = fragment.view?.findViewById<View>(ViewIds.contentPanel) ?: return
        BottomSheetBehavior.from(panel).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
