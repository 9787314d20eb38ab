/*
 * After each edit to a mnemonic word field, the watcher does one of four things: it strips spaces,
 * cuts the word to eight characters, clears it, or stores it and starts a database search. The
 * search runs in GlobalScope. Its DAO results go to SearchResultCollector, which launches
 * ShowSearchPopupCoroutine on the main dispatcher to fill or dismiss a ListPopupWindow. That
 * popup, its adapter and the results all live in MnemonicSearchPopup and are shared by every
 * watcher, so each search replaces the shared results and re-anchors the popup to the field being
 * edited.
 */
package unnamed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.ListPopupWindow
import eco.tachyon.android.R
import eco.tachyon.android.model.WalletLocalMnemonicBean
import eco.tachyon.android.room.WalletMnemonicDatabase
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MnemonicTextWatcher(private val adapter: MnemonicWordAdapter, private val holder: BaseViewHolder, private val wordList:ArrayList<WordItem>, private val recyclerView: RecyclerView?, private val editText: EditText, private val wordItem: WordItem) : TextWatcher{

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable.toString().contains(" ")){
            MnemonicSearchPopup.update(adapter, holder, wordList, recyclerView)
            // setText runs this watcher again with the space-free text, and that second pass takes
            // one of the other branches.
            editText.setText(editText.text.toString().replace(" ", ""))
            // The selection is moved to the end after the text is replaced, so typing continues
            // after the last character.
            editText.setSelection(editText.length())
        }else{
            // a ninth character is cut off, keeping the first eight
            if (editable.toString().length == 9){
                // Only a length of exactly nine is cut here. For "abcdefghi", the stored text
                // becomes "abcdefgh", and setText then re-enters the watcher with eight
                // characters, which are stored and searched.
                wordItem.text = editable.toString().substring(0, 8)
                editText.setText(wordItem.text)
                editText.setSelection(editText.length())
            }else{
                if (TextUtils.isEmpty(editable.toString())) {
                    // An emptied field clears the stored word and closes any open suggestion
                    // popup.
                    wordItem.text = null
                    MnemonicSearchPopup.popup?.dismiss()
                    wordList.toString()
                }else{
                    wordItem.text = editable.toString()
                    // If the item is flagged as selected, this edit clears the flag and refreshes
                    // through update instead of searching; the next edit will search.
                    if (wordItem.selected){
                        wordItem.selected = false
                        MnemonicSearchPopup.update(adapter, holder, wordList, recyclerView)
                    }else{
                        // The try covers only starting the coroutine; exceptions thrown inside it
                        // are not caught here.
                        try {
                            GlobalScope.launch {
                                SearchWordsCoroutine(editable, adapter, wordItem, editText).run()
                            }
                        } catch (e: Exception) {
                            Logger.debug("Exception====", e.toString())
                        }
                        wordList.toString()
                    }
                }
            }
        }
    }
    /**
     * Holds the editable rather than a snapshot of its text, so the query uses whatever the field
     * contains when run executes.
     */
    class SearchWordsCoroutine(
        private val editable: Editable?,
        private val adapter: MnemonicWordAdapter,
        private val wordItem: WordItem,
        private val editText: EditText
    ) {

        suspend fun run() {
            val textFlow = flow<String> { editable.toString() }
                .debounce(1000)
            // The DAO result is collected as a flow, and each list it emits is passed to
            // SearchResultCollector.
            val list = WalletMnemonicDatabase.getInstance(adapter.context)
                .walletDao()
                .search(editable.toString())
            list.collect(SearchResultCollector(wordItem, adapter, editText))
        }

        /**
         * Runs on the main dispatcher, because it touches the shared popup, its adapter and the
         * anchor view.
         */
        class ShowSearchPopupCoroutine(
            private val list: List<WalletLocalMnemonicBean>,
            private val wordItem: WordItem,
            private val adapter: MnemonicWordAdapter,
            private val editText: EditText
        ) {

            suspend fun run() {
                // An empty result, or an item with searching turned off, closes the shared popup
                // instead of showing it.
                if (list.isEmpty() || !wordItem.searchEnabled) {
                    MnemonicSearchPopup.popup?.dismiss()
                } else {
                    MnemonicSearchPopup.searchResults = list
                    val context = adapter.context
                    val editText1 = editText
                    val wordItem1 = wordItem
                    val popupAdapter = MnemonicSearchPopup.popupAdapter
                    // The adapter is created once and then refilled in place, so an existing popup
                    // keeps the same adapter.
                    if (popupAdapter == null) {
                        MnemonicSearchPopup.popupAdapter = ArrayAdapter(
                            context,
                            R.layout.item_wallet_mnenic_search,
                            R.id.tv,
                            MnemonicSearchPopup.searchResults
                        )
                    } else {
                        popupAdapter.clear()
                        MnemonicSearchPopup.popupAdapter!!.addAll(MnemonicSearchPopup.searchResults)
                        MnemonicSearchPopup.popupAdapter!!.notifyDataSetChanged()
                    }
                    // The popup is built and styled only once. Later searches reuse it and change
                    // only its listener, its anchor and its data.
                    if (MnemonicSearchPopup.popup == null) {
                        MnemonicSearchPopup.popup = ListPopupWindow(
                            context,
                            null,
                            androidx.appcompat.R.attr.listPopupWindowStyle,
                            0
                        )
                        MnemonicSearchPopup.popup!!.setAdapter(MnemonicSearchPopup.popupAdapter)
                        MnemonicSearchPopup.popup!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        MnemonicSearchPopup.popup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        MnemonicSearchPopup.popup!!.setBackgroundDrawable(
                            context.resources.getDrawable(
                                R.drawable.shape_word_search_bg
                            )
                        )
                        MnemonicSearchPopup.popup!!.setInputMethodMode(4)
                        // A non-modal popup does not take focus, so the keyboard stays with the
                        // edited field.
                        MnemonicSearchPopup.popup!!.isModal = false
                    }
                    Logger.debug(
                        "初始化data===1",
                        MnemonicSearchPopup.searchResults.toString(),
                        "listPopupWindow==null",
                        MnemonicSearchPopup.popup == null
                    )
                    // The click listener and the anchor are set on every show, because the shared
                    // popup may last have served a different word field.
                    MnemonicSearchPopup.popup?.setOnItemClickListener(
                        WordItemClickListener(wordItem1, editText1))
                    MnemonicSearchPopup.popup!!.anchorView = editText1
                    MnemonicSearchPopup.popup!!.show()
                    list.toString()
                }
            }
        }

        class SearchResultCollector(
            private val wordItem: WordItem,
            private val adapter: MnemonicWordAdapter,
            private val editText: EditText
        ) : FlowCollector<List<WalletLocalMnemonicBean>> {

            /**
             * Each emitted list starts its own main-thread coroutine, so the emission returns
             * without waiting for the popup to update.
             */
            override suspend fun emit(value: List<WalletLocalMnemonicBean>) {
                GlobalScope.launch(Dispatchers.Main) {
                    ShowSearchPopupCoroutine(value, wordItem, adapter, editText).run()
                }
            }
        }
    }
}
