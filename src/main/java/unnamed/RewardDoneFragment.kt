/*
 * Shows a reward bottom sheet: it hides the back icon, shows a close icon, adds a top banner image
 * and restyles two description texts, one with a highlighted amount and one with a clickable link.
 * Back presses, the close icon and the confirm button all end in close. When the view is created
 * it also runs native bridge call 143 on the IO dispatcher behind a loading dialog. It then shows
 * a network dialog, a toast or a message dialog depending on the returned status text and flag.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import eco.tachyon.android.R
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showMessageDialog
import eco.tachyon.android.widgets.ContentWrapper
import eco.tachyon.android.widgets.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardDoneFragment : BaseSheetFragment() {
    /**
     * Confirm and close both run super.onBackPressed before close, the same as the onBackPressed
     * override.
     */
    fun onConfirmClick(view: View) {
        super.onBackPressed()
        close()
    }

    fun onCloseClick(view: View) {
        super.onBackPressed()
        close()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_reward_done, container, false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by this fragment, so the callback is active only while the fragment is at least
        // started and is removed when it is destroyed; it calls close without super.onBackPressed,
        // unlike the buttons.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@RewardDoneFragment.close()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSheet()

        // Swaps the header icons: the back icon is hidden and the close icon shown and wired to
        // onCloseClick.
        CommonUtils.setGone(requireView().findViewById<View>(ViewIds.iv_back))
        CommonUtils.setVisible(requireView().findViewById<View>(ViewIds.iv_close))
        requireView().findViewById<ImageView>(ViewIds.iv_close).setOnClickListener { onCloseClick(
            it
        ) }

        val imageView = ImageView(requireContext()).apply {
            setImageResource(R.drawable.img_congratulation_throw)
        }

        // Full width, wrap height, pinned to the top of the content panel.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP

        requireView().findViewById<ContentWrapper>(ViewIds.bottomSheetContentPanel).addView(
            imageView,
            layoutParams
        )

        val tvDesc = requireView().findViewById<TextView>(ViewIds.tv_desc)
        // The layout's own text is restyled rather than replaced: the "10 IPX" part gets yellow
        // colour, bold weight and an 18dp size.
        val tvDesc10 = tvDesc.text
        tvDesc.text = CommonUtils.setSpans(
            tvDesc10,
            "10 IPX",
            ForegroundColorSpan(tvDesc.resources.getColor(R.color.yellow)),
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(DensityUtils.dpToPx(18))
        )

        requireView().findViewById<TextView>(ViewIds.tv_desc_2).apply {
            // Without LinkMovementMethod, taps would not reach the ClickableSpan set below.
            movementMethod = LinkMovementMethod.getInstance()
            val linkText = "https://t.me/examplechannel"
            val tvDesc2Text = text
            // The link text inside the existing description becomes a clickable, underlined,
            // yellow span.
            text = CommonUtils.setSpans(
                tvDesc2Text,
                linkText,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Entries 0 and 1 of the result are passed on, so it must hold at least
                        // two entries.
                        val supportedLocales = RemoteApi.fetchTelegramApp()

                        val lifecycleActivity = activity
                        // activity is null if the fragment has been detached by the time of the
                        // tap; then nothing opens.
                        if (lifecycleActivity != null) {
                            CommonUtils.openUrl(
                                lifecycleActivity,
                                RemoteApi.fetchTelegramUrl(),
                                supportedLocales[0],
                                supportedLocales[1]
                            )
                        }
                    }

                },
                UnderlineSpan(),
                ForegroundColorSpan(resources.getColor(R.color.yellow))
            )
        }

        val btnConfirm = requireView().findViewById<Button>(ViewIds.btn_confirm)
        btnConfirm.setOnClickListener { onConfirmClick(it) }

        // Runs on lifecycleScope, so it is cancelled with the fragment; the dialog is shown on the
        // main thread and only the bridge call and reply reading run on IO.
        lifecycleScope.launch {
            LoadingDialog.INSTANCE.showDialog(requireContext())
            val signInStatus = try {
                withContext(Dispatchers.IO) {
                    val packet = NativeBridge()
                    BridgeDispatcher.r(143, packet)
                    RemoteApi.SignInStatus().apply {
                        // Reply fields are read in the order they were sent, the status text and
                        // then the flag, before finish.
                        status = packet.readString()
                        ok = packet.readFlag()
                        packet.finish()
                    }
                }
            } finally {
                // Dismissed before any dialog or toast is shown, and when the fragment goes first.
                LoadingDialog.INSTANCE.dismissDialog()
            }

            // A null or blank status ends here with nothing shown.
            signInStatus.status?.let { statusText ->
                if (!statusText.isBlank()) {
                    activity?.let { lifecycleActivity ->
                        if (!lifecycleActivity.isDestroyed && !lifecycleActivity.supportFragmentManager.isStateSaved && !lifecycleActivity.supportFragmentManager.isDestroyed) {
                            // Flushes pending fragment transactions before any dialog is shown.
                            lifecycleActivity.supportFragmentManager.executePendingTransactions()
                            // A status containing this marker, matched case-sensitively, shows
                            // nothing.
                            if (!signInStatus.status!!.contains("m3d46sp2aw", false)) {
                                // With the network down a fixed dialog appears; with it up, ok
                                // true gives a toast and ok false shows the status itself, e.g.
                                // status "Server busy" with ok false opens a dialog reading
                                // "Server busy".
                                if (!CommonUtils.isNetworkAvailable(lifecycleActivity)) {
                                    DialogHelper(lifecycleActivity).showMessageDialog(
                                        message = "Network error. Please check if your WLAN/Cellular is working.",
                                        cancelable = false,
                                        cancelOnTouchOutside = false,
                                        positiveText = "OK"
                                    )
                                } else if (signInStatus.ok) {
                                    lifecycleActivity.showToast("No response. Please try again later with active network.", 0)
                                } else {
                                    DialogHelper(lifecycleActivity).showMessageDialog(
                                        message = signInStatus.status,
                                        cancelable = false,
                                        cancelOnTouchOutside = false,
                                        positiveText = "OK"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
