package unnamed

import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import eco.tachyon.android.helper.DialogHelper
import eco.tachyon.android.helper.showCustomDialog
import eco.tachyon.android.helper.showMessageDialog

/**
 * The "more" button of a manually added server: Delete (after a confirmation; request 26) or
 * Rename (request 25). The server lists reload afterwards.
 */
class MoreButtonListener(
    private val holder: ServerListAdapter.ServerProfileHolder,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        val server = holder.server ?: return
        val activity = view.context as? FragmentActivity ?: return
        val menu = PopupMenu(view.context, v)
        menu.menu.add(0, 1, 0, "Delete")
        menu.menu.add(0, 2, 1, "Rename")
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == 1) {
                DialogHelper(activity).showMessageDialog(
                    title = "Notice",
                    message = "Are you sure to delete the server?",
                    positiveText = "Confirm",
                    positiveClick = { report(activity, RemoteApi.deleteProfile(server.id)) },
                    negativeText = "Cancel"
                )
            } else {
                var input: EditText? = null
                DialogHelper(activity).showCustomDialog(
                    title = "Rename",
                    content = { group ->
                        EditText(group.context).also {
                            it.hint = "Name the server easy for you to manage"
                            it.setSingleLine(true)
                            it.setText(server.name)
                            input = it
                        }
                    },
                    positiveText = "Confirm",
                    positiveClick = { report(activity, RemoteApi.renameProfile(server.id, input?.text.toString().trim())) },
                    negativeText = "Cancel"
                )
            }
            true
        }
        menu.show()
    }

    private fun report(activity: FragmentActivity, error: String) {
        if (error.isNotEmpty()) {
            activity.showToast(error)
        }
        WalletEventHub.getInstance().notifyServerListChanged(true)
        VpnManager.getInstance().notifyServerChanged(true)
    }
}
