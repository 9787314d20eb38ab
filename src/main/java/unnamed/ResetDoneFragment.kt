/*
 * Shows the screen after a password reset, with a "send it again." link in the resend hint. A
 * countdown replaces the hint with the remaining seconds on every tick and puts the link back when
 * it ends. The fragment also observes the view model's change-password result and loading state.
 * initViewModel must run before createDataBindingConfig, because the config needs viewModel to be
 * non-null.
 */
package unnamed

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import eco.tachyon.android.R
import eco.tachyon.android.databinding.FragmentLoginResetDoneBinding
import com.blankj.utilcode.util.SpanUtils

class ResetDoneFragment : BaseDataBindingFragment() {
    var resendTimer: CountDownTimer? = null
    var viewModel: PasswordResetViewModel? = null
    /**
     * Throws if initViewModel has not set viewModel yet.
     */
    override fun createDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.fragment_login_reset_done,
            6,
            viewModel!!
        ).apply { addBindingParam(1, Placeholder()) }
    }

    override fun initViewModel() {
        viewModel = getViewModel(PasswordResetViewModel::class.java)
    }

    /**
     * The old timer is cancelled first, so only one countdown writes to the hint at a time.
     */
    fun startResendCountdown(initialTime: Long) {
        if (resendTimer != null) {
            resendTimer!!.cancel()
        }
        // The timer runs 500 ms longer than asked and ticks every 1000 ms. The screen's 60000 ms
        // becomes 60500 ms.
        resendTimer = object : CountDownTimer(initialTime + 500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick rebuilds the whole hint with no click span, so the link cannot be used
                // during the countdown.
                val sb = SpanUtils.with((binding as? FragmentLoginResetDoneBinding)?.resendHint)
                sb.append(getString(R.string.str_send_it_again_count_down))
                sb.append("send it again(" + CommonUtils.formatCountdownSeconds(millisUntilFinished) + "s).")
                sb.setForegroundColor(context?.resources?.getColor(R.color.colorAccent30)!!)
                sb.create()
            }

            // Restores the same text and spans that onViewCreated sets, so resending is offered
            // again.
            override fun onFinish() {
                val sb = (binding as? FragmentLoginResetDoneBinding)?.resendHint
                if (sb != null) {
                    // LinkMovementMethod lets click spans in the text react to touches.
                    sb.movementMethod = LinkMovementMethod.getInstance()
                    sb.setText(this@ResetDoneFragment.getString(R.string.str_send_it_again))
                    val spannable =
                        sb.text
                    sb.text = CommonUtils.setSpans(spannable, "send it again.",
                        ForegroundColorSpan(sb.context?.resources?.getColor(R.color.colorAccent)!!)
                        , ResendClickSpan(this@ResetDoneFragment)
                    )
                }
            }
        }
        resendTimer!!.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val mParam1 = requireArguments().getString("param1")
            val mParam2 = requireArguments().getString("param2")
        }
    }

    /**
     * Cancelling stops further ticks or a finish call from writing to the binding after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (resendTimer != null) {
            resendTimer!!.cancel()
        }
    }

    /**
     * Wires the back button, hides the right bar item and sets up the resend link. It then starts
     * the countdown and registers observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentLoginResetDoneBinding)
            .header.imgBack.setOnClickListener(ResetDoneBackListener(this))
        (binding as FragmentLoginResetDoneBinding).header.tvBarRight.visibility = View.GONE
        val sb = (binding as FragmentLoginResetDoneBinding)
            .resendHint
        sb.movementMethod = LinkMovementMethod.getInstance()
        val spannable =
            sb.text
        sb.text = CommonUtils.setSpans(
            spannable, "send it again.", *arrayOf<Any>(
                ForegroundColorSpan(sb.context?.resources?.getColor(R.color.colorAccent)!!),
                ResendClickSpan(this)
            )
        )
        // 60000 ms, which is a one-minute wait before the link returns.
        val INITIAL_COUNT = 60000L
        startResendCountdown(INITIAL_COUNT)
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        if (viewModel != null && viewModel!!.changePasswordResult != null) {
            viewModel!!.changePasswordResult!!.observe(viewLifecycleOwner, ChangePasswordObserver(this))
        }

        if (viewModel != null && viewModel!!.loading != null) {
            viewModel!!.loading!!.observe(viewLifecycleOwner, LoadingObserver(this))
        }
    }

    inner class Placeholder

    companion object {
        private val DEFAULT_STATE = 0
    }
}
