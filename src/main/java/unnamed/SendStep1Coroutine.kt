/*
 * Sends a prepared transaction once the wallet password passes a local check. While a loading
 * dialog shows, the transfer is encoded and exchanged with the native core as call 170 on the
 * default dispatcher, which yields a status and a transaction link. For the "from_trans" source a
 * successful reply fills the result page and flips the view to it. Otherwise a subscription
 * refresh job is queued and the fragment is told the send completed. Both paths broadcast the
 * wallet and transaction list update tags.
 */
package unnamed

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge
import com.drake.channel.sendTag
import eco.tachyon.android.R
import eco.tachyon.android.widgets.CustomViewFlipper
import eco.tachyon.android.widgets.LoadingDialog
import eco.tachyon.android.widgets.TextViewPlus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eco.tachyon.android.server.RefreshSubscribeStateWork
import unnamed.RemoteApi.TransferReply
import unnamed.RemoteApi.UpdateStatus
import java.util.concurrent.TimeUnit

suspend fun sendStep1(
    password: String,
    fragment: TransactionSendFragment
) {
    // A non-empty string is the error text; it is shown under the password field and nothing is
    // sent.
    val error = RemoteApi.checkWalletPassword(password)
    if (error.isNotEmpty()) {
        fragment.view?.findViewById<TextView>(R.id.tv_password_error)!!.text = error
        CommonUtils.setVisible(fragment.view?.findViewById(R.id.tv_password_error))
        return
    }
    LoadingDialog.INSTANCE.showDialog(fragment.requireContext())
    // The bridge exchange runs on Dispatchers.Default, so the native call does not block the main
    // thread while the dialog is up.
    val result: TransferReply = withContext(Dispatchers.Default) {
        val packet = NativeBridge()
        RemoteApi.writeLoginRequest(
            packet,
            fragment.transaction
        )
        // The reply comes back in the same packet and is read as message, flag, then transactionLink, in
        // exactly this order.
        BridgeDispatcher.r(170, packet)
        val token = TransferReply()
        val status = UpdateStatus()
        status.value = packet.readString()
        status.required = packet.readFlag()
        token.session = status
        token.transactionLink = packet.readString()
        packet.finish()
        return@withContext token
    }
    LoadingDialog.INSTANCE.dismissDialog()
    val source = fragment.source
    // Only the "from_trans" source builds the result page. Any other source (an order's payment)
    // refreshes subscription state and completes once the transfer is sent.
    if (source == "from_trans") {
        // The back-press callback is handed over for the error case; only a false result goes on
        // to fill the result page.
        if (!CommonUtils.handleRequestError(
                fragment.requireActivity(),
                result.session,
                true, { fragment.onBackPressed() }
            )
        ) {
            fragment.sent = true
            // With locale "1.5" and deviceId "BTIpx" the label is "Send 1.5 IPX to"; any other
            // deviceId gives VSYS.
            val label =
                "Send ${fragment.transaction.locale} ${if (fragment.transaction.deviceId == "BTIpx") "IPX" else "VSYS"} to"
            // For the 15-character label "Send 1.5 IPX to", the span runs from index 5 to 13 and
            // covers "1.5 IPX " with its trailing space.
            val spannableStringBuilder =
                SpannableStringBuilder(label)
            // Highlight the text between "Send " and "to".
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(-272296),
                5,
                label.length - 2,
                0
            )
            fragment.view?.findViewById<TextView>(R.id.tv_amount)!!.text =
                spannableStringBuilder
            fragment.view?.findViewById<TextView>(R.id.tv_address)!!.text =
                fragment.transaction.password
            fragment.view?.findViewById<TextViewPlus>(R.id.tv_link_value)!!.text = result.transactionLink
            // The same reply object is handed to both the copy listener and the link listener.
            fragment.view?.findViewById<ImageView>(R.id.iv_link_copy)!!.setOnClickListener(
                CopyLinkClickListener(
                    result,
                    fragment
                )
            )
            fragment.view?.findViewById<TextViewPlus>(R.id.tv_link_value)!!
                .setOnClickListener(
                    LinkValueClickListener(
                        fragment,
                        result
                    )
                )
            fragment.view?.findViewById<Button>(R.id.btn_complete_2)!!.setOnClickListener(
                CompleteClickListener(
                    fragment
                )
            )
            // The flipper is advanced only after every field is set, so the result page appears
            // already filled.
            fragment.view?.findViewById<CustomViewFlipper>(R.id.vfContent)!!.showNext()
            sendTag("EventUpdateWalletList")
            sendTag(
                "EventUpdateTransactionList"
            )
        }
    } else {
        // A refused transfer shows the core's message as above and moves nothing.
        if (CommonUtils.handleRequestError(fragment.requireActivity(), result.session, true, { fragment.onBackPressed() })) {
            return
        }
        val fm =
            fragment
        // A one-shot job tagged "refresh_sub" with zero initial delay runs
        // RefreshSubscribeStateWork as soon as WorkManager schedules it.
        val refreshSubscribeStateWork =
            OneTimeWorkRequest.Builder(RefreshSubscribeStateWork::class.java)
        refreshSubscribeStateWork.addTag("refresh_sub")
        val delay =
            refreshSubscribeStateWork.setInitialDelay(0, TimeUnit.MILLISECONDS)
        val refreshRequest: WorkRequest = delay.build()
        val context: Context? = fm.context
        // Without an attached context the job is skipped, but the state flag, the completion call
        // and the tags below still run.
        if (context != null) {
            WorkManager.getInstance(context)
                .enqueue(refreshRequest)
        }
        SubscribeState.changed.value = true
        fragment.onSendComplete()
        sendTag("EventUpdateWalletList")
        sendTag(
            "EventUpdateTransactionList"
        )
    }
}
