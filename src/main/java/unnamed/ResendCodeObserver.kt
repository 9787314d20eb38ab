/*
 * Reacts to a resend-code reply. A null reply is ignored. When CommonUtils.handleRequestError
 * reports no error for the reply's plan, it shows a sent toast and restarts the fragment's
 * countdown at 60000 ms, that is 60 seconds.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import eco.tachyon.android.R

class ResendCodeObserver(private val fragment: LoginMailVerifyTwoFragment) : Observer<RemoteApi.StatusReply?> {
    override fun onChanged(result: RemoteApi.StatusReply?) {
        val response = result ?: return
        val err = CommonUtils.handleRequestError(fragment.activity as FragmentActivity, response.plan, true)
        if (!err) {
            fragment.context.showToast(fragment.getString(R.string.str_sent_success))
            fragment.startCountDown(60000L)
        }
    }
}
