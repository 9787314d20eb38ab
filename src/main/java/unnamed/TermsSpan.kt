package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** "Terms & Conditions" on the sign-up page: opens the terms of service page. */
class TermsSpan(private val fragment: LoginCreateAccountFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val activity = fragment.activity ?: return
        CommonUtils.openWebPage(activity, "Terms & Conditions", RemoteApi.fetchHelpText())
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
