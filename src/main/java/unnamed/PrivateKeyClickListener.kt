package unnamed

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import eco.tachyon.android.WalletAddressActivity
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showCustomDialog

/**
 * The private key of the address detail page (tapped): while hidden, the wallet password is asked
 * and the key the core gives for it is shown; once shown, it is copied.
 */
class PrivateKeyClickListener(private val activity: WalletAddressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val keyView = activity.findViewById<TextView>(ViewIds.tv_privacy_value)
        if (keyView.text.isNotEmpty()) {
            CommonUtils.copyToClipboard(keyView.text, activity)
            return
        }
        val input = EditText(activity)
        input.hint = "Wallet password"
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        DialogHelper(activity).showCustomDialog(
            title = "Private key",
            content = { input },
            positiveText = "OK",
            positiveClick = {
                val reply = RemoteApi.fetchPrivateKey(activity.accountInfo.address, input.text.toString())
                if (reply.key.isNullOrEmpty()) {
                    keyView.text = reply.value
                } else {
                    activity.showToast(reply.key)
                }
            }
        )
    }
}
