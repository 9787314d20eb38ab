/*
 * Builds the protocol chooser in code: a title, TLS and HTTP rows that work as a two-way choice, a
 * host field shown only with HTTP, and a Reconnect button handled by ReconnectClickListener. Once
 * the view exists, the fragment asks the core for the current protocol and clicks the matching
 * row, so that row's own listener sets the selection and the field's visibility. Back pops the
 * parent manager's back stack, and anything still pending on the handler is dropped when the view
 * is destroyed.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment

/**
 * The protocol-simulation chooser: TLS or HTTP (with an optional extra host), the current one
 * selected (request 121); Reconnect sets the choice and reconnects (ReconnectClickListener).
 */
class ProtocolSelectFragment : BaseFragment() {
    /**
     * Main-thread handler; everything posted to it is removed in onDestroyView, so none of it runs
     * after the view is gone.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // One 16 dp value gives both the list's padding and each row's vertical padding.
        val padding = DensityUtils.dpToPx(16)
        val white = resources.getColor(R.color.white)
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        list.addView(TextView(context).apply {
            text = "Protocol Simulation"
            textSize = 18f
            setTextColor(white)
        })
        // The row ids let onViewCreated find a row and click it.
        val tls = TextView(context).apply {
            id = R.id.tvTls
            text = "TLS"
            setTextColor(white)
            setPadding(0, padding, 0, padding)
        }
        val http = TextView(context).apply {
            id = R.id.tvHttp
            text = "HTTP"
            setTextColor(white)
            setPadding(0, padding, 0, padding)
        }
        // Starts hidden because TLS is the default row; only a click on HTTP shows it.
        val addition = EditText(context).apply {
            id = R.id.etHttpAddition
            hint = "Host (optional)"
            setSingleLine(true)
            visibility = View.GONE
        }
        // One of the two is selected at a time; the host field belongs to HTTP.
        tls.setOnClickListener {
            tls.isSelected = true
            http.isSelected = false
            addition.visibility = View.GONE
        }
        http.setOnClickListener {
            http.isSelected = true
            tls.isSelected = false
            addition.visibility = View.VISIBLE
            // Posted so that ProtocolScrollRunnable runs after this click returns, once the field
            // is visible; when there is no view, nothing is posted.
            view?.post(ProtocolScrollRunnable(this))
        }
        list.addView(tls)
        list.addView(http)
        list.addView(addition)
        list.addView(Button(context).apply {
            text = "Reconnect"
            gravity = Gravity.CENTER
            setOnClickListener(ReconnectClickListener(this@ProtocolSelectFragment))
        })
        // Clickable so that touches on its empty areas are consumed here and do not reach views
        // behind it.
        return NestedScrollView(context).apply {
            id = R.id.nsvProtocol
            isClickable = true
            setBackgroundColor(resources.getColor(R.color.window_background))
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bridge is finished right after one read. Only the exact string "Http" selects HTTP;
        // any other value, null included, selects TLS.
        val bridge = RequestFactory.createRequest(121)
        val protocol = bridge.readString()
        bridge.finish()
        val selected = if (protocol == "Http") R.id.tvHttp else R.id.tvTls
        // performClick runs the row's listener, so the selection and the host field go through the
        // same path as a user tap.
        view.findViewById<View>(selected).performClick()
    }

    /**
     * Back pops the top entry of the parent fragment manager's back stack.
     */
    override fun onBackPressed() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /** The TLS row, selected when the core names no other protocol. */
        @JvmField
        val INITIAL_INDEX = 0
    }
}
