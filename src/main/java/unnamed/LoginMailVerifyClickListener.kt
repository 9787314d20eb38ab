/*
 * Handles a click by passing the fragment's activity to CommonUtils.popAllBackStackExceptMain.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity

class LoginMailVerifyClickListener(private val fragment: LoginMailVerifyTwoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws if the fragment has no activity when clicked.
        val activity = fragment.activity as FragmentActivity
        CommonUtils.popAllBackStackExceptMain(activity)
    }
}
