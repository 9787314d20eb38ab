package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span shown once the countdown ends. Tapping it requests the code again.
 */
class ResendClickSpan(private val fragment: LoginMailVerifyTwoFragment) : ClickableSpan() {

    override fun onClick(view: View) {
        // needJump = false asks for verification without moving to another screen.
        fragment?.viewModel?.verifyEmail(needJump = false)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor// 设置超链接颜色，同未使用该Span一样
        ds.isUnderlineText = false // 设置是否有下划线
    }

}
