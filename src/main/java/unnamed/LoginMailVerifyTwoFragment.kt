/*
 * Screen with a back/skip top bar and a resend link guarded by a countdown. canResend and timer
 * are the shared state. startCountDown clears the flag, cancels any earlier timer and runs a new
 * one whose ticks rewrite the countdown text, and whose finish restores the clickable resend link
 * and sets the flag again. onViewCreated starts a countdown only while the flag is set, and
 * onDestroy cancels the timer.
 */
package unnamed

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import eco.tachyon.android.R
import com.blankj.utilcode.util.SpanUtils
import unnamed.CommonUtils.popBackStackIfNotEmpty

class LoginMailVerifyTwoFragment : BaseDataBindingFragment() {

    override fun createDataBindingConfig(): DataBindingConfig {
        // viewModel must already be non-null here, so initViewModel has to run before this config
        // is built; binding slot 6 gets the view model and slot 1 the handler.
        return DataBindingConfig(R.layout.fragment_login_mail_verify_two, 6, viewModel!!).apply {
            addBindingParam(1, BindingHandler())
        }
    }

    override fun initViewModel() {
        this.viewModel = getViewModel(LoginMailVerifyViewModel::class.java)
    }

    var viewModel: LoginMailVerifyViewModel? = null;

    var timer: CountDownTimer? = null

    /** The binding's handle on this screen (its variable 1). */
    inner class BindingHandler {
        val fragment = this@LoginMailVerifyTwoFragment
    }


    companion object {
        const val INITIAL_COUNT: Int = 0

    }

    /**
     * False while a countdown runs, so a view recreated mid-countdown does not start a second one.
     */
    var canResend: Boolean = true

    fun startCountDown(durationMillis: Long){

        canResend = false
        // Cancelling first ensures only one timer writes to the countdown text at a time.
        timer?.cancel()
        // With 60000 passed in, the timer runs 60500 ms and ticks once every 1000 ms.
        timer = object : CountDownTimer(durationMillis + 500, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // The countdown text is rebuilt from scratch on every tick rather than edited in
                // place.
                SpanUtils.with((binding as? FragmentLoginMailVerifyTwoBinding)?.tvCountDown).apply {
                    append(getString(R.string.str_send_it_again_count_down))
                    append("send it again(${CommonUtils.formatCountdownSeconds(millisUntilFinished)}s).")
                    setForegroundColor(this@LoginMailVerifyTwoFragment.context?.resources?.getColor(R.color.colorAccent30)!!)
                }.create()

            }

            // When time runs out, the link text and its click span return, so a tap can request
            // another code.
            override fun onFinish() {
                (binding as? FragmentLoginMailVerifyTwoBinding)?.tvCountDown?.let {
                    it.movementMethod = LinkMovementMethod.getInstance()
                    it.text = getString(R.string.str_send_it_again)
                    it.text = CommonUtils.setSpans(
                        it.text,
                        "send it again.",
                        ForegroundColorSpan(it.context!!.resources.getColor(R.color.colorAccent)),
                        ResendClickSpan(this@LoginMailVerifyTwoFragment)
                    )
                }

                // Resend is allowed again, and the next onViewCreated may start a fresh countdown.
                canResend = true

            }

        }
        timer?.start()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getString("param1")
            bundle.getString("param2")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no ticks or finish callbacks touch the screen after destruction.
        timer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentLoginMailVerifyTwoBinding).run {
            includeTopBar.run {
                tvBarRight.text = getString(R.string.str_skip)
                imgBack.setOnClickListener {
                    this@LoginMailVerifyTwoFragment.popBackStackIfNotEmpty()
                }

                tvBarRight.setOnClickListener {

                    // Skip opens the plan screen and finishes this activity, so back does not
                    // return here.
                    PlanActivity.launchActivity(requireActivity())
                    requireActivity().finish()

                }

            }

            Logger.log("TY_LOG=====", "initView")

            tvCountDown.apply {

                // Only while resend is allowed does the view get the link spans and a fresh 60 s
                // countdown; the first tick then replaces this text with the countdown.
                if (canResend) {
                    movementMethod = LinkMovementMethod.getInstance()
                    Logger.log("TY_LOG=====", "movementMethod")
                    text = CommonUtils.setSpans(
                        text,
                        "send it again.",
                        ForegroundColorSpan(context.resources.getColor(R.color.colorAccent)),
                        ResendClickSpan(this@LoginMailVerifyTwoFragment)
                    )

                    startCountDown(60 * 1000)
                }

            }

        }

        // Replies to a resend arrive through verifyResult and are handled by ResendCodeObserver
        // for as long as the view lives.
        viewModel?.verifyResult?.observe(viewLifecycleOwner, ResendCodeObserver(this))
    }

}
