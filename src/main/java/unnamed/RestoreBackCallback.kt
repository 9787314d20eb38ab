package unnamed

import androidx.activity.OnBackPressedCallback
import eco.tachyon.android.widgets.CustomViewFlipper

/** The Back key on the restore-wallet sheet: one page back, or the sheet closes on its first page. */
class RestoreBackCallback(private val fragment: RestoreWalletFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val flipper = fragment.view?.findViewById<CustomViewFlipper>(ViewIds.vfContent)
        if (flipper != null && flipper.displayedChild > 0) {
            flipper.showPrevious()
        } else {
            fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
            fragment.bottomSheet?.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
