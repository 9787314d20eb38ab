package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** "Done" on the keyboard in the friendly-name field adds the server, as the Add button does. */
class FriendlyNameEditorActionListener(private val fragment: AddServerSheetFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        CommonUtils.hideKeyboard(v)
        fragment.view?.findViewById<View>(ViewIds.btnAddServer)?.performClick()
        return true
    }
}
