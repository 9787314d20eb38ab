/*
 * On any click, casts the fragment's host activity to FragmentActivity and passes it to
 * CommonUtils.popAllBackStack.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity

internal class ActivityClickListener(private val fragment: VerifyEmailTwoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val instance = fragment
        val activity = instance.activity as FragmentActivity
        CommonUtils.popAllBackStack(activity)
    }
}
