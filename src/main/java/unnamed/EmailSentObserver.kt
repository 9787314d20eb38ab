/*
 * For a non-null reply that handleRequestError does not treat as an error, shows the sent-success
 * toast and starts a 60000 ms (60 s) countdown.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import eco.tachyon.android.R

class EmailSentObserver(private val fragment: VerifyEmailTwoFragment) : Observer<RemoteApi.StatusReply?> {
    override fun onChanged(value: RemoteApi.StatusReply?) {
        value?.takeUnless {
            CommonUtils.handleRequestError(fragment.activity as FragmentActivity, it.plan, true)
        }?.run {
            fragment.context.showToast(fragment.getString(R.string.str_sent_success))
            fragment.startCountDown(60000L)
        }
    }
}
