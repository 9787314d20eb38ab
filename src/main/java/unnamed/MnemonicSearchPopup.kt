package unnamed

import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.model.WalletLocalMnemonicBean
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder

/**
 * The word suggestions all restore fields share (one popup, its adapter, the last results), and the
 * step that ends a word and moves the focus on to the next field.
 */
object MnemonicSearchPopup {
    @JvmField
    var popup: ListPopupWindow? = null

    @JvmField
    var popupAdapter: ArrayAdapter<WalletLocalMnemonicBean>? = null

    @JvmField
    var searchResults: List<WalletLocalMnemonicBean> = emptyList()

    /** Closes the suggestions and gives the focus to the field after holder's. */
    @JvmStatic
    fun update(adapter: MnemonicWordAdapter, holder: BaseViewHolder, wordList: ArrayList<WordItem>, recyclerView: RecyclerView?) {
        popup?.dismiss()
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION || position >= wordList.size) return
        wordList[position].focused = false
        val next = position + 1
        if (next < wordList.size) {
            wordList[next].focused = true
            adapter.notifyItemChanged(next)
            recyclerView?.scrollToPosition(next)
        }
        adapter.notifyItemChanged(position)
    }
}
