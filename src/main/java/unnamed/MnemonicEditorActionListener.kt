package unnamed

import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/** The keyboard's action key on a restore word field: ends the word and moves on to the next field. */
class MnemonicEditorActionListener(
    private val adapter: MnemonicWordAdapter,
    private val holder: BaseViewHolder,
    private val items: ArrayList<WordItem>,
    private val recyclerView: RecyclerView
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        MnemonicSearchPopup.update(adapter, holder, items, recyclerView)
        return true
    }
}
