package unnamed

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/** A screen's back arrow: an activity finishes, a fragment leaves the back stack. */
class BackClickListener(private val owner: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (owner) {
            is Activity -> owner.finish()
            is Fragment -> CommonUtils.run { owner.popBackStackIfNotEmpty() }
        }
    }
}
