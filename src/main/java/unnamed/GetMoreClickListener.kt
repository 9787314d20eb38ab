package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.ServerChooseActivity

/**
 * The home screen's "get more time" button: on a fast node it offers the rewarded video; on a
 * normal server, where it reads "switch to fast", it opens the server chooser.
 */
class GetMoreClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (HomeState.fastNode) {
            fragment.showRewardAd()
        } else {
            val activity = fragment.getMainActivity() ?: return
            fragment.startActivity(Intent(activity, ServerChooseActivity::class.java))
        }
    }
}
