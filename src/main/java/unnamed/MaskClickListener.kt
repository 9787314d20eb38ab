package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A tap on the restore-wallet sheet's mask: the sheet closes. */
class MaskClickListener(private val fragment: RestoreWalletFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
        fragment.bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
