package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The confirm button of the words page in the backup mode ("from_sub") of the create-wallet sheet: closes it. */
class ConfirmClickListener private constructor(private val confirm: () -> Unit) : View.OnClickListener {
    constructor(fragment: CreateWalletFragment) : this({
        fragment.view?.let { CommonUtils.hideKeyboardIfActive(it) }
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    })

    override fun onClick(v: View) = confirm()
}
