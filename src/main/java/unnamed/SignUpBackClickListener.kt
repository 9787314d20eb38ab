package unnamed

import android.view.View
import unnamed.CommonUtils.popBackStackIfNotEmpty

/** The sign-up page's back arrow: back to the log-in page it was opened from. */
class SignUpBackClickListener(private val fragment: LoginCreateAccountFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.popBackStackIfNotEmpty()
    }
}
