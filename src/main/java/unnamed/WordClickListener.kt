package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eco.tachyon.android.R

/** A word chip on the word-order page: picking it puts its word next in the order, once. */
class WordClickListener(
    private val wordBean: WordBean,
    private val fragment: CreateWalletFragment,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (wordBean.isChecked) return
        wordBean.isChecked = true
        textView.isSelected = true
        fragment.confirmWords.add(WordBean(wordBean.word, false))
        fragment.view?.findViewById<View>(R.id.tvWrongOrderDesc)?.visibility = View.GONE
        fragment.view?.findViewById<RecyclerView>(R.id.rvConfirmWords)?.adapter?.notifyDataSetChanged()
    }
}
