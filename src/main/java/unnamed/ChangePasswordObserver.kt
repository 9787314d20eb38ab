package unnamed

import androidx.lifecycle.Observer
import eco.tachyon.android.R

/** The reply to a resent reset mail: a refusal shows its message; a sent mail is told and the countdown restarts. */
class ChangePasswordObserver(private val fragment: ResetDoneFragment) : Observer<RemoteApi.ResetMailReply?> {
    override fun onChanged(value: RemoteApi.ResetMailReply?) {
        val activity = fragment.activity ?: return
        if (value == null || CommonUtils.handleRequestError(activity, value.account)) {
            return
        }
        fragment.context.showToast(fragment.getString(R.string.str_sent_success))
        fragment.startResendCountdown(60000L)
    }
}
