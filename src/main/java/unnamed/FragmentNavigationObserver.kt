/*
 * Reacts to status replies by opening LoginMailVerifyTwoFragment with empty "param1" and "param2"
 * arguments, unless CommonUtils.handleRequestError reports that it handled the reply's plan; null
 * replies are ignored.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

class FragmentNavigationObserver(
    val hostFragment: Fragment
) : Observer<RemoteApi.StatusReply?> {
    override fun onChanged(it: RemoteApi.StatusReply?) {
        if (it != null) {
            val activity = hostFragment.activity as FragmentActivity
            // A true result means the error was handled elsewhere, so no navigation happens.
            if (CommonUtils.handleRequestError(activity, it.plan)) {
                return
            }
            // The safe call skips navigation if the fragment has no activity by this point.
            hostFragment.activity?.also { hostActivity ->
                val fragment = LoginMailVerifyTwoFragment()
                fragment.arguments = Bundle().apply {
                    putString("param1", "")
                    putString("param2", "")
                }
                CommonUtils.switchToScreen(hostActivity, fragment)
            }
        }
    }
}
