package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment
import kotlinx.coroutines.launch

/**
 * Sends a transfer after the wallet password: page 0 asks for it, page 1 shows the result (filled
 * by sendStep1). source "from_trans" is the send form; any other source pays an order.
 */
class TransactionSendFragment : BaseFragment() {
    @JvmField
    var transaction = RemoteApi.TransferRequest()

    @JvmField
    var source: String? = null

    @JvmField
    var sent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transaction_send, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            CommonUtils.setGone(view.findViewById(R.id.tv_password_error))
            val password = view.findViewById<EditText>(R.id.etInputPassword).text.toString()
            launch { sendStep1(password, this@TransactionSendFragment) }
        }
    }

    /** Closes this page; once sent, the send screen too. */
    override fun onBackPressed() {
        if (sent) {
            activity?.finish()
            return
        }
        onSendComplete()
    }

    /** Closes this page. */
    fun onSendComplete() {
        CommonUtils.run { popBackStackIfNotEmpty() }
    }
}
