package unnamed

import android.view.View
import unnamed.CommonUtils.popBackStackIfNotEmpty

/** "Skip" on the login introduction: the introduction leaves and the log-in page opens. */
class SkipClickListener(private val fragment: LoginInformationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        fragment.popBackStackIfNotEmpty()
        CommonUtils.switchToScreen(activity, LoginFragment())
    }
}
