package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span shown once the countdown ends. Tapping it requests the code again.
 */
class ResendClickSpan private constructor(private val resend: () -> Unit) : ClickableSpan() {

    constructor(fragment: LoginMailVerifyTwoFragment) : this({
        // false routes the reply to verifyResult: the code is sent again without moving to
        // another screen.
        fragment?.viewModel?.verificationEmail(false)
    })

    /** The settings variant of the code page: the code is sent again to the same address. */
    constructor(fragment: VerifyEmailTwoFragment) : this({ fragment.viewModel?.verificationEmail(false) })

    /**
     * Tapping this span calls resetPassword(true) on the fragment's view model. It does nothing while
     * the view model is null.
     */
    constructor(fragment: ResetDoneFragment) : this({
        if (fragment.viewModel != null) {
            fragment.viewModel!!.resetPassword(true)
        }
    })

    override fun onClick(view: View) {
        resend()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor// 设置超链接颜色，同未使用该Span一样
        ds.isUnderlineText = false // 设置是否有下划线
    }

}
