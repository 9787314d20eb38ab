/*
 * Closes the create-wallet sheet by collapsing its bottom sheet, with the same steps as
 * ConfirmClickListener's create-wallet constructor.
 */
package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The create-wallet sheet's "Done": closes the sheet. */
class DoneClickListener(private val fragment: CreateWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The keyboard is hidden only while the fragment's view exists.
        fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
