package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Tapping this span calls resetPassword(true) on the fragment's view model. It does nothing while
 * the view model is null.
 */
internal class ResendClickSpan(private val fragment: ResetDoneFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        if (fragment.viewModel != null) {
            fragment.viewModel!!.resetPassword(true)
        }
    }

    /**
     * The span keeps the link colour but drops the underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
