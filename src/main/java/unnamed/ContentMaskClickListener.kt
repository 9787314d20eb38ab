package unnamed

import android.view.View

/** A tap on the dimmed area above the add-server sheet collapses the sheet. */
class ContentMaskClickListener(private val fragment: AddServerSheetFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.hideSheet()
    }
}
