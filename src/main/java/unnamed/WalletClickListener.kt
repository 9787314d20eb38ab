/*
 * Switches the main activity to its wallet tab by clicking that tab. Then, only if a wallet
 * exists, it opens a dialog offering wallet settings, change password and sign out, with the
 * choices handled by WalletDialogListener.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import eco.tachyon.android.MainActivity
import eco.tachyon.android.R

class WalletClickListener(
    private val fragment: SettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as MainActivity).findViewById<LinearLayout>(R.id.tabWallet)
            .callOnClick()
        if (RemoteApi.walletExists()) {
            // The dialog has already been shown here, since AlertDialog buttons exist only after
            // show. setAllCaps(false) keeps Cancel as written.
            showWalletDialog(v.context).getButton(DialogInterface.BUTTON_NEGATIVE)?.setAllCaps(false)
        }
    }

    private fun showWalletDialog(
        context: Context
    ) = AlertDialog.Builder(context).apply {
        setItems(
            arrayOf(
                "Wallet settings",
                "Change password",
                "Sign out"
            ), WalletDialogListener(context)
        )
        // A null listener means Cancel just closes the dialog.
        setNegativeButton("Cancel", null)
    }.create().apply { show() }
}
