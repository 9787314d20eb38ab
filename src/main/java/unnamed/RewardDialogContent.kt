/*
 * Inflates the dialog's text view and colours only the reward time inside the sentence. It does
 * this through CommonUtils.setSpans with the accent colour.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import eco.tachyon.android.R

/** The reward dialog's text: the fast-server time granted. */
class RewardDialogContent(private val fragment: HomeFragment, private val rewardTime: String) : (ViewGroup) -> View {
    override fun invoke(group: ViewGroup): View {
        // attachToRoot is false: group supplies only the layout params, and the dialog adds the
        // returned view itself.
        val textView = fragment.layoutInflater.inflate(R.layout.layout_dialog_share_text, group, false) as TextView
        textView.text = CommonUtils.setSpans(
            "Congratulations! You got $rewardTime of fast servers.", rewardTime,
            android.text.style.ForegroundColorSpan(group.resources.getColor(R.color.colorAccent))
        )
        return textView
    }
}
