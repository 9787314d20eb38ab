package unnamed

import android.os.Bundle
import androidx.lifecycle.Observer

/** The settings verification mail's reply (129): a refusal shows its message; a sent code opens the code page. */
class SendResultObserver(private val fragment: VerifiedEmailOneFragment) : Observer<RemoteApi.StatusReply?> {
    override fun onChanged(value: RemoteApi.StatusReply?) {
        val activity = fragment.activity ?: return
        if (value == null || CommonUtils.handleRequestError(activity, value.plan)) {
            return
        }
        val next = VerifyEmailTwoFragment()
        next.arguments = Bundle().apply {
            putString("param1", "")
            putString("param2", "")
        }
        CommonUtils.switchToScreen(activity, next)
    }
}
