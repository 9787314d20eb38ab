package unnamed

import android.view.View
import android.widget.EditText

/**
 * "Add" in the add-server sheet: adds the server whose key the text holds, under the friendly
 * name (request 24; the new server is selected), then closes the sheet; an error is toasted.
 */
class AddServerClickListener(private val fragment: AddServerSheetFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val root = fragment.view ?: return
        val key = root.findViewById<EditText>(ViewIds.etServerKey).text.toString()
        val name = root.findViewById<EditText>(ViewIds.etFriendlyName).text.toString()
        val result = RemoteApi.addProfile(key, name)
        val error = result[0]
        if (error.isNotEmpty()) {
            v.context.showToast(error)
            return
        }
        AppState.specificServerSelected = true
        Preferences.putString("selected_recommand", "")
        WalletEventHub.getInstance().notifyServerListChanged(true)
        AppState.selectionChanged.post(true)
        fragment.hideSheet()
    }
}
