package unnamed

import android.view.View
import android.widget.EditText

/** Keeps a restore word's focus flag with its field; a field that loses the focus closes the suggestions. */
class MnemonicFocusListener(
    private val word: WordItem,
    private val editText: EditText,
    private val adapter: MnemonicWordAdapter
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        word.focused = hasFocus
        if (!hasFocus) {
            MnemonicSearchPopup.popup?.dismiss()
        }
    }
}
