package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** "Privacy policy." on the sign-up page: opens the privacy policy page. */
class PrivacySpan(private val fragment: LoginCreateAccountFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val activity = fragment.activity ?: return
        CommonUtils.openWebPage(activity, "Privacy policy", RemoteApi.fetchPolicyUrl())
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
