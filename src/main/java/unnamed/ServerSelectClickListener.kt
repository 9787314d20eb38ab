package unnamed

import android.content.Intent
import android.view.View
import eco.tachyon.android.ServerChooseActivity

/** The home screen's server row: opens the server chooser. */
class ServerSelectClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.getMainActivity() ?: return
        fragment.startActivity(Intent(activity, ServerChooseActivity::class.java))
    }
}
