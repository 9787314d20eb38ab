package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import eco.tachyon.android.TransactionSendActivity

/** The amount of the send form: the confirm button is on only while the amount is valid (request 159). */
class AmountTextWatcher(private val activity: TransactionSendActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val error = RemoteApi.fetchValidation(s.toString(), activity.networkType)
        activity.findViewById<Button>(ViewIds.btn_confirm).isEnabled = error.isEmpty()
    }
}
