package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Asks for a rating after a session: "Rate us" opens the store page, "Feedback" the feedback mail. */
class RatingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        return AlertDialog.Builder(activity)
            .setTitle("Enjoying Tachyon VPN?")
            .setMessage("Tell us how we are doing.")
            .setPositiveButton("Rate us") { _, _ -> CommonUtils.openMarketPage(activity, activity.packageName) }
            .setNegativeButton("Feedback") { _, _ -> CommonUtils.sendFeedbackEmail(activity) }
            .create()
    }
}
