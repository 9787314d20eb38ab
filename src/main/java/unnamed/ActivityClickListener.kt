package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity

internal class ActivityClickListener(private val fragment: VerifyEmailTwoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val instance = fragment
        val state = VerifyEmailTwoFragment.DEFAULT_STATE
        // lifecycleActivity must be a FragmentActivity or the cast throws, and the whole back
        // stack is popped.
        val activity = instance.lifecycleActivity as FragmentActivity
        CommonUtils.popAllBackStack(activity)
    }
}
