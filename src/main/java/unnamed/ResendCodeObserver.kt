package unnamed

import androidx.fragment.app.FragmentActivity
import eco.tachyon.android.R

class ResendCodeObserver(private val fragment: LoginMailVerifyTwoFragment) : hl {
    override fun d(result: Any?) {
        // A null result ends here, so no toast or countdown starts.
        val response = result as Messages.LoyaltyInfo? ?: return
        val err = CommonUtils.handleRequestError(fragment.lifecycleActivity as FragmentActivity, response.plan, true)
        if (!err) {
            ToastHelper.show(fragment.getString(R.string.str_sent_success))
            // The countdown restarts only when no request error was handled; 60000 ms is one
            // minute.
            fragment.startCountDown(60000L)
        }
    }
}
