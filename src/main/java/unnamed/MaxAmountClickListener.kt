package unnamed

import android.view.View
import android.widget.EditText
import eco.tachyon.android.StakeOptActivity

/** "Max" on the stake operation form: puts all that may be released or claimed into the amount. */
class MaxAmountClickListener(private val activity: StakeOptActivity, private val max: Double) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.findViewById<EditText>(ViewIds.et_amount).setText(CommonUtils.formatDecimal(max))
    }
}
