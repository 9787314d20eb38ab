package unnamed

import android.os.Bundle
import androidx.lifecycle.Observer

/** The reset mail's reply (134): a refusal shows its message; a sent mail opens the reset-done page. */
class ResetResultObserver(private val fragment: ForgetPasswordFragment) : Observer<RemoteApi.ResetMailReply?> {
    override fun onChanged(value: RemoteApi.ResetMailReply?) {
        val activity = fragment.activity ?: return
        if (value == null || CommonUtils.handleRequestError(activity, value.account)) {
            return
        }
        val next = ResetDoneFragment()
        next.arguments = Bundle().apply {
            putString("param1", "")
            putString("param2", "")
        }
        CommonUtils.switchToScreen(activity, next)
    }
}
