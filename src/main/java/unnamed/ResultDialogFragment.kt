/*
 * Builds a stake-operation result page from fragment arguments alone. newInstance packs the
 * content, title, detail and optional wallet extras into a Bundle, and onCreateView lays them out
 * in code as a vertical list of texts plus a button. The "Done" button and the Back key both end
 * in onBackPressed, which uses the wallet bundle, if present, to choose between reopening the
 * stake info screen and simply finishing.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import eco.tachyon.android.R
import eco.tachyon.android.StakeInfoActivity
import eco.tachyon.android.extensions.BaseFragment

/**
 * The result page of a stake operation: its message, the transaction, and "Done", which shows the
 * stake info of the wallet again (or just closes the screen without a wallet).
 */
class ResultDialogFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(content: CharSequence, title: String?, detail: String?, wallet: RemoteApi.WalletAddress?): ResultDialogFragment {
            val fragment = ResultDialogFragment()
            fragment.arguments = Bundle().apply {
                putCharSequence("content", content)
                putString("title", title)
                putString("detail", detail)
                // The wallet key is left out entirely when there is no wallet, and onBackPressed
                // relies on its absence to skip StakeInfoActivity.
                if (wallet != null) {
                    putBundle("wallet", walletExtras(wallet))
                }
            }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converted once so the same 16 dp serves as the outer padding and as the gap above the
        // content and the detail.
        val padding = DensityUtils.dpToPx(16)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(resources.getColor(R.color.window_background))
            // A clickable root consumes touches on empty parts of the page rather than letting
            // them pass to views beneath it.
            isClickable = true
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                // newInstance stores a null title as null, so this fallback applies whenever no
                // title was given.
                text = arguments?.getString("title") ?: "Submitted"
                textSize = 18.0f
                setTextColor(Color.WHITE)
            })
            addView(TextView(context).apply {
                text = arguments?.getCharSequence("content")
                textSize = 16.0f
                setTextColor(Color.WHITE)
                setPadding(0, padding, 0, 0)
            })
            addView(TextView(context).apply {
                text = arguments?.getString("detail")
                setTextColor(resources.getColor(R.color.text_secondary))
                // The detail is selectable, so the user can copy it.
                setTextIsSelectable(true)
                setPadding(0, padding, 0, 0)
            })
            addView(Button(context).apply {
                text = "Done"
                // Shares the Back key's path, so "Done" and Back always behave the same.
                setOnClickListener { onBackPressed() }
            })
        }
    }

    override fun onBackPressed() {
        val activity = activity ?: return
        val wallet = arguments?.getBundle("wallet")
        if (wallet != null) {
            // CLEAR_TOP brings an existing StakeInfoActivity in the task forward and removes the
            // activities above it, instead of stacking a second copy. In both cases the current
            // activity then finishes.
            activity.startActivity(Intent(activity, StakeInfoActivity::class.java).putExtras(wallet).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        activity.finish()
    }
}
