package unnamed

import android.view.View

/** Confirm in the delete notice: deletes the row's manual server (request 26); the lists reload, an error is toasted. */
class DeleteConfirmListener(
    private val holder: ServerListAdapter.ServerProfileHolder,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        val server = holder.server ?: return
        val error = RemoteApi.deleteProfile(server.id)
        if (error.isNotEmpty()) {
            view.context.showToast(error)
            return
        }
        WalletEventHub.getInstance().notifyServerListChanged(true)
        VpnManager.getInstance().notifyServerChanged(true)
    }
}
