package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A wallet sheet's mask follows the sheet as it slides; once the sheet is collapsed or hidden the
 * keyboard goes and the sheet's fragment is closed.
 */
class SheetMaskCallback(private val mask: View?, private val fragment: Fragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        mask ?: return
        mask.visibility = View.VISIBLE
        mask.alpha = slideOffset.coerceIn(0f, 1f)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_COLLAPSED && newState != BottomSheetBehavior.STATE_HIDDEN) return
        mask?.visibility = View.GONE
        fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
        if (fragment.isAdded && !fragment.parentFragmentManager.isStateSaved) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
