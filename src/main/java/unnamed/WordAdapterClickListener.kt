package unnamed

import android.view.View
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter

/**
 * A tap on the words put in order so far: the last one (the row with the delete icon) is taken back,
 * and its word chip can be picked again.
 */
class WordAdapterClickListener(
    private val fragment: CreateWalletFragment,
    private val adapter: WordBeanAdapter
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val words = fragment.confirmWords
        if (position != words.size - 1) return
        val removed = words.removeAt(position)
        val index = fragment.alternativeWords.indexOfFirst { it.word == removed.word && it.isChecked }
        if (index >= 0) {
            fragment.alternativeWords[index].isChecked = false
            fragment.updateAlternativeWord(index)
        }
        this.adapter.notifyDataSetChanged()
    }
}
