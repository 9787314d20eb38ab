package unnamed

import android.view.View
import eco.tachyon.android.TransactionActivity
import kotlinx.coroutines.launch

/** The IPX screen's "Stake": opens the stake form, or the stake info when this address stakes. */
class StakeClickListener(private val activity: TransactionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.launch { TransactionStakeCoroutine(activity).run() }
    }
}
