/*
 * Binds each editable mnemonic word row: shows a 1-based index, applies the item's focus flag, and
 * attaches fresh focus, editor-action and text listeners. The row's EditText keeps its current
 * TextWatcher in its tag so a recycled view can drop the old watcher before new text is set.
 */
package unnamed

import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

class MnemonicWordAdapter(
    val items: ArrayList<WordItem>,
    val recyclerView: RecyclerView
) : BaseQuickAdapter<WordItem, BaseViewHolder>(R.layout.item_mnemonic_edit_word, items) {

    override fun convert(helper: BaseViewHolder, item: WordItem) {
        val word = item
        val tvWord = helper.getView<EditText>(R.id.tvWord)
        // layoutPosition is 0-based, so the first row shows "1".
        helper.setText(R.id.tvIndex, (helper.layoutPosition + 1).toString())
        if (word.focused) {
            tvWord.requestFocus()
        } else {
            tvWord.clearFocus()
        }
        // A new watcher is built on every bind so it refers to this row's item, not one from an
        // earlier binding.
        val textWatcher = MnemonicTextWatcher(this, helper, this.items, this.recyclerView, tvWord, word)
        tvWord.onFocusChangeListener = MnemonicFocusListener(word, tvWord, this)
        tvWord.setOnEditorActionListener(MnemonicEditorActionListener(this, helper, this.items, this.recyclerView))
        // Drop the watcher left over from a previous binding of this view
        if (tvWord.tag is TextWatcher) {
            tvWord.removeTextChangedListener(tvWord.tag as TextWatcher)
        }
        // Setting text while the old watcher is detached and before the new one is attached keeps
        // the bind itself from counting as a user edit.
        helper.setText(R.id.tvWord, word.text)
        if (!TextUtils.isEmpty(tvWord.text)) {
            // Moves the cursor to the end of any existing word, e.g. after "apple" the selection
            // is 5.
            tvWord.setSelection(tvWord.length())
        }
        tvWord.addTextChangedListener(textWatcher)
        // Storing the watcher lets the next bind of this recycled view find and remove it.
        tvWord.tag = textWatcher
    }
}
