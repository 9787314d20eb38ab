package unnamed

import android.view.View
import unnamed.CommonUtils.popBackStackIfNotEmpty

/** The settings code page's back arrow: back to the address page. */
class VerifyEmailClickListener(private val fragment: VerifyEmailTwoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.popBackStackIfNotEmpty()
    }
}
