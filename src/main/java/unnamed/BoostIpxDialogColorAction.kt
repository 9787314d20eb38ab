/*
 * Given a dialog's root view, takes the first child of its dialog_content frame, which must be a
 * TextView, and sets the activity's dark gray text color on it.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import eco.tachyon.android.BoostIpxActivity
import eco.tachyon.android.R
import kotlin.jvm.internal.Lambda

class BoostIpxDialogColorAction(val activity: BoostIpxActivity) : Lambda<Unit>(1),
    Function1<View, Unit> {

    override fun invoke(view: View) {
        (view.findViewById<FrameLayout>(R.id.dialog_content).getChildAt(0) as TextView).setTextColor(
            activity.resources.getColor(R.color.textColorDarkGray)
        )
    }
}
