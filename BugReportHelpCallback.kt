package unnamed

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import eco.tachyon.android.BugReportActivity

/** A bug-report label's "?" icon: a bubble under the icon tells what to enter in the field. */
open class BugReportHelpCallback(private val activity: BugReportActivity, private val hint: String) :
    (ClickableSpan, View) -> Unit {
    override fun invoke(span: ClickableSpan, view: View) {
        val anchor = BugReportActivity.createTouchRect(activity, CommonUtils.getSpanAnchorPoint(span, view))
        CommonUtils.showPopupBubble(activity, anchor) {
            bubbleLayout.addView(TextView(activity).apply { text = hint })
        }
    }
}
