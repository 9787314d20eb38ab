package unnamed

import android.view.View
import eco.tachyon.android.BoostIpxActivity
import eco.tachyon.android.widgets.FlowLayout
import kotlinx.coroutines.launch

/** A period button of the boost form: selects that period, then the optimal amount and the preview follow it. */
class PeriodClickListener(
    private val layout: FlowLayout,
    private val activity: BoostIpxActivity,
    private val days: Long,
    private val button: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        for (index in 0 until layout.childCount) {
            layout.getChildAt(index).isSelected = false
        }
        button.isSelected = true
        activity.selectedPeriod = days
        activity.refreshBoostAmount(false)
        activity.launch { activity.updatePreview() }
    }
}
