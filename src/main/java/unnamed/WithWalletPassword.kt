/*
 * Shows a template dialog whose body is a password field above a hidden error line. Confirm sends
 * the typed text to RemoteApi.checkWalletPassword: an empty reply closes the dialog and then runs
 * action, and any other reply is shown as the error while the dialog stays open.
 */
package unnamed

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import eco.tachyon.android.R
import eco.tachyon.android.helper.DialogHelper

/**
 * Runs a wallet operation (stake, boost, unstake, unboost) once the wallet password is confirmed
 * (request 150); a wrong one is shown under the field and the dialog stays open.
 */
infix fun LoadingActivity.withWalletPassword(action: () -> Unit) {
    val helper = DialogHelper(this)
    // Set by the body builder and read by the Confirm handler, so the handler reaches the views
    // the dialog created.
    var input: EditText? = null
    var error: TextView? = null
    helper.showTemplateDialog(
        "Wallet password", Gravity.LEFT, R.color.textColorBlack, 18.0f,
        { parent ->
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                input = EditText(context).apply {
                    hint = "Wallet password"
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                addView(input)
                error = TextView(context).apply {
                    setTextColor(resources.getColor(R.color.failedTextColor))
                    visibility = View.GONE
                }
                addView(error)
            }
        },
        false, false, true, "Confirm",
        {
            val message = RemoteApi.checkWalletPassword(input?.text.toString())
            if (message.isEmpty()) {
                // Dismissed first, so the action runs with the password dialog already closed.
                helper.dismissDialog()
                action()
            } else {
                error?.text = message
                error?.visibility = View.VISIBLE
            }
        },
        null, null, R.color.white, null, null, null
    )
}
