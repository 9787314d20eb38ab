package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Confirm in the rename dialog: renames the row's manual server to the typed name (request 25).
 * An error shows in the tip view and the dialog stays; otherwise it closes and the lists reload.
 */
class RenameConfirmListener(
    private val inputRef: Ref.ObjectRef<EditText>,
    private val holder: ServerListAdapter.ServerProfileHolder,
    private val dialogRef: Ref.ObjectRef<PromptDialog>,
    view: View,
    anchorView: View,
    private val tipRef: Ref.ObjectRef<TextView>
) : () -> Unit {
    override fun invoke() {
        val server = holder.server ?: return
        val error = RemoteApi.renameProfile(server.id, inputRef.element?.text.toString())
        if (error.isNotEmpty()) {
            tipRef.element?.text = error
            return
        }
        inputRef.element?.let { CommonUtils.hideKeyboard(it) }
        dialogRef.element?.dismiss()
        WalletEventHub.getInstance().notifyServerListChanged(true)
        VpnManager.getInstance().notifyServerChanged(true)
    }
}
