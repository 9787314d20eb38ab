package unnamed

import android.view.View

/** The reset-done page's back arrow: back past the forgot-password page to the log-in page. */
class ResetDoneBackListener(private val fragment: ResetDoneFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        CommonUtils.popBackStackTimes(activity, 2)
    }
}
