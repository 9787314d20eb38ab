package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.EditText

/** A picked suggestion: its word goes into the field, marked as picked so the field moves on. */
class WordItemClickListener(private val wordItem: WordItem, private val editText: EditText) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val word = MnemonicSearchPopup.searchResults.getOrNull(position) ?: return
        wordItem.selected = true
        editText.setText(word.name)
        editText.setSelection(editText.length())
        MnemonicSearchPopup.popup?.dismiss()
    }
}
