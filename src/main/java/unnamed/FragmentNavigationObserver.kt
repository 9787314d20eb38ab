package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

class FragmentNavigationObserver(
    val hostFragment: BaseFragment2
) : Observer<RemoteApi.LoyaltyInfo?> {
    override fun onChanged(it: RemoteApi.LoyaltyInfo?) {
        // A null value is ignored.
        if (it != null) {
            // The cast throws if the fragment has no activity.
            val activity = hostFragment.getLifecycleActivity() as FragmentActivity
            // A true result means the error was handled, so no navigation follows.
            if (CommonUtils.handleRequestErrorWithDefaults(activity, it.plan)) {
                return
            }
            hostFragment.getLifecycleActivity()?.also { activity2 ->
                val fragment = LoginMailVerifyTwoFragment()
                fragment.arguments = Bundle().apply {
                    // Both arguments are passed as empty strings.
                    putString("param1", "")
                    putString("param2", "")
                }
                CommonUtils.addFragmentToActivity(activity2, fragment)
            }
        }
    }
}
