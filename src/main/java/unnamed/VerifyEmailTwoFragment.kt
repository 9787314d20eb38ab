package unnamed

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import eco.tachyon.android.R
import eco.tachyon.android.databinding.FragmentSettingVerifiEmailTwoBinding
import eco.tachyon.android.utils.SpanUtils

/**
 * Verification step whose resend link is replaced by a countdown until the timer ends.
 */
class VerifyEmailTwoFragment : BaseDataBindingFragment() {
    var viewModel: LoginMailVerifyVeiwModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }
    inner class ClickProxy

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
        viewModel = getViewModel(LoginMailVerifyVeiwModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentSettingVerifiEmailTwoBinding)
            .titleBar
            .tvTitle.text = "Verified Email"
        (binding as FragmentSettingVerifiEmailTwoBinding)
            .titleBar
            .ivLeft.setOnClickListener(
                VerifyEmailClickListener(
                    this@VerifyEmailTwoFragment
                )
            )

        (binding as FragmentSettingVerifiEmailTwoBinding)
            .titleBar
            .ivRight.setOnClickListener(
                ActivityClickListener(this)
            )

        val tvResendIt = (binding as FragmentSettingVerifiEmailTwoBinding).tvSendAgain

        tvResendIt.movementMethod = LinkMovementMethod.getInstance()
        // Initial clickable span; the first tick of startCountDown below overwrites this text.
        tvResendIt.text = CommonUtils.applySpans(
                tvResendIt.text,
                "send it again.",
                ForegroundColorSpan(tvResendIt.context?.resources?.getColor(R.color.colorAccent)!!),
                ResendSpan(this@VerifyEmailTwoFragment)
            )
        // 60000 ms gives a 60 s wait before resending is offered.
        startCountDown(60000)
        viewModel?.verifyResult?.observe(viewLifecycleOwner, EmailSentObserver(this))

    }

    var countDownTimer: CountDownTimer? = null

    fun startCountDown(millis: Long) {
        // Cancelling first keeps a single timer writing the text when restarted.
        countDownTimer?.cancel()
        // Runs for millis + 500, e.g. 60500 ms for 60000, ticking every 1000 ms.
        countDownTimer = object : CountDownTimer(millis + 500, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // as? yields null instead of throwing when binding is not this type.
                val tvSendItAgain = (binding as? FragmentSettingVerifiEmailTwoBinding)?.tvSendAgain
                val sendItAgain = SpanUtils(tvSendItAgain)
                sendItAgain.append(getString(R.string.str_send_it_again_count_down))
                sendItAgain.append("send it again(${ CommonUtils.formatSecondsPart(millisUntilFinished)}s).")
                sendItAgain.color = context?.resources?.getColor(R.color.colorAccent30)!!
                sendItAgain.build()
            }

            override fun onFinish() {
                (binding as? FragmentSettingVerifiEmailTwoBinding)?.tvSendAgain?.let { tvResendIt ->
                    tvResendIt.movementMethod = LinkMovementMethod.getInstance()
                    tvResendIt.text = getString(R.string.str_send_it_again)
                    tvResendIt.text = CommonUtils.applySpans(
                        tvResendIt.text,
                        "send it again.",
                        ForegroundColorSpan(tvResendIt.context?.resources?.getColor(R.color.colorAccent)!!),
                        object : ClickableSpan() {
                            // resend=false routes the reply to verifyResult, which this fragment
                            // observes.
                            override fun onClick(widget: View) {
                                viewModel?.verificationEmail(false)
                            }

                            // Keeps the link colour but removes the default underline.
                            override fun updateDrawState(ds: TextPaint) {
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


    /**
     * Stops the timer so no tick or finish runs after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

}
