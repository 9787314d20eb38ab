package unnamed

import android.view.View
import eco.tachyon.android.BoostIpxActivity

/** "Optimal" on the boost form: asks for the boost amount that suits the stake (request 81). */
class MaxClickListener(private val activity: BoostIpxActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.refreshBoostAmount(true)
    }
}
