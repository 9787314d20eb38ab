package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import unnamed.CommonUtils.popBackStackIfNotEmpty

/** "Log in here" on the sign-up page: back to the log-in page; the link keeps the text colour, without underline. */
class LinkSpan(private val fragment: LoginCreateAccountFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.popBackStackIfNotEmpty()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
