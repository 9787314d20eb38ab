/*
 * Shows the email-verification screen, binding LoginMailVerifyViewModel as variable 6 and a
 * ClickProxy as variable 1; initViewModel must set viewModel before createDataBindingConfig, or
 * the !! throws. onViewCreated titles the header, wires the back and action buttons and makes
 * "send it again." a clickable span. It then starts a 60-second countdown and observes
 * verifyResult. Each tick rewrites the text with the remaining seconds, and the finish restores a
 * clickable resend link that calls verificationEmail(false). A timer is cancelled before another
 * starts and again in onDestroy.
 */
package unnamed

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import eco.tachyon.android.R
import com.blankj.utilcode.util.SpanUtils

class VerifyEmailTwoFragment : BaseDataBindingFragment() {
    var viewModel: LoginMailVerifyViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }
    /** The binding's handle on this screen (its variable 1). */
    inner class ClickProxy {
        val fragment = this@VerifyEmailTwoFragment
    }

    override fun createDataBindingConfig(): DataBindingConfig {
        val config = DataBindingConfig(
            R.layout.fragment_setting_verifi_email_two,
            6,
            viewModel!!
        )
        config.addBindingParam(1, ClickProxy())
        return config
    }

    override fun initViewModel() {
        viewModel = getViewModel(LoginMailVerifyViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as DialogFormBinding)
            .include
            .title.text = "Verified Email"
        (binding as DialogFormBinding)
            .include
            .back.setOnClickListener(
                VerifyEmailClickListener(
                    this@VerifyEmailTwoFragment
                )
            )

        (binding as DialogFormBinding)
            .include
            .action.setOnClickListener(
                ActivityClickListener(this)
            )

        // textinput holds the resend sentence that the countdown ticks and onFinish both rewrite.
        val tvResendIt = (binding as DialogFormBinding).textinput

        tvResendIt.movementMethod = LinkMovementMethod.getInstance()
        tvResendIt.text = CommonUtils.setSpans(
                tvResendIt.text,
                "send it again.",
                ForegroundColorSpan(tvResendIt.context?.resources?.getColor(R.color.colorAccent)!!),
                ResendClickSpan(this@VerifyEmailTwoFragment)
            )
        // The first tick replaces the clickable text set just above with the countdown, so
        // resending waits until the timer ends.
        startCountDown(60000)
        viewModel?.verifyResult?.observe(viewLifecycleOwner, EmailSentObserver(this))

    }

    /**
     * At most one timer runs at a time, because startCountDown cancels the previous one first.
     */
    var countDownTimer: CountDownTimer? = null

    fun startCountDown(millis: Long) {
        countDownTimer?.cancel()
        // Ticks come every 1000 ms; the extra 500 ms shifts the remaining time seen by the ticks,
        // so a 60000 ms countdown starts from about 60500 ms.
        countDownTimer = object : CountDownTimer(millis + 500, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // The binding is read with as?, so a tick after the view is gone gets null instead
                // of a cast error.
                val tvSendItAgain = (binding as? DialogFormBinding)?.textinput
                val sendItAgain = SpanUtils.with(tvSendItAgain)
                sendItAgain.append(getString(R.string.str_send_it_again_count_down))
                sendItAgain.append("send it again(${ CommonUtils.formatCountdownSeconds(millisUntilFinished)}s).")
                sendItAgain.setForegroundColor(context?.resources?.getColor(R.color.colorAccent30)!!)
                sendItAgain.create()
            }

            override fun onFinish() {
                (binding as? DialogFormBinding)?.textinput?.let { tvResendIt ->
                    tvResendIt.movementMethod = LinkMovementMethod.getInstance()
                    // The resource string is set first, so the span is applied to fresh text
                    // rather than to the countdown text left by the ticks.
                    tvResendIt.text = getString(R.string.str_send_it_again)
                    tvResendIt.text = CommonUtils.setSpans(
                        tvResendIt.text,
                        "send it again.",
                        ForegroundColorSpan(tvResendIt.context?.resources?.getColor(R.color.colorAccent)!!),
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // resend is false, so the reply arrives on verifyResult, the event
                                // this fragment observes.
                                viewModel?.verificationEmail(false)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // Keeps the link colour but drops the underline.
                                ds.color = ds.linkColor
                                ds.isUnderlineText = false
                            }
                        }
                    )
                }
            }
        }
        countDownTimer?.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks once the fragment is destroyed.
        countDownTimer?.cancel()
    }

}
