package unnamed

import android.view.View
import unnamed.CommonUtils.popBackStackIfNotEmpty

/** The forgot-password page's back arrow: back to the log-in page. */
class ForgetPasswordClickListener(private val fragment: ForgetPasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.popBackStackIfNotEmpty()
    }
}
