/*
 * Creates a wallet through two native bridge calls that share the draft kept in response.
 * requestMnemonic writes an account and password, reads back a draft wallet and stores it.
 * submitWordOrder then sends that draft back with the words in the user's order and returns the
 * bridge's reply. requestMnemonic must run first. stateLiveData starts at 0 and is set to 2 when
 * the draft comes back with an empty name.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.bridge.BridgeDispatcher
import app.bridge.NativeBridge

class CreateWalletViewModel(application: Application) : AndroidViewModel(application) {

    var response: RemoteApi.NewWalletDraft? = null

    val stateLiveData = MutableLiveData<Int>(0)

    /**
     * Reads must follow the order the bridge wrote them: three strings, two count-prefixed string
     * lists, then one more string.
     */
    fun requestMnemonic(account: String, pwd: String): String = NativeBridge().run {
        writeString(account)
        writeString(pwd)
        BridgeDispatcher.r(0x95, this)
        val settings = RemoteApi.NewWalletDraft()
        settings.name = readString()
        settings.key = readString()
        settings.token = readString()
        // Each list is a Long count followed by that many strings. Array's initializer runs in
        // index order, so the reads stay in sequence.
        settings.items = Array(readLong().toInt()) { readString() }
        settings.shuffledWords = Array(readLong().toInt()) { readString() }
        settings.extra = readString()
        release()
        settings
    }.let {
        // A draft with an empty name is still stored and returned; only the state changes.
        if (it.name.length == 0) stateLiveData.setValue(2)
        response = it
        it.name
    }

    /**
     * Needs a response stored by requestMnemonic, or the !! throws. Fields go back in the order
     * they were read, followed by the words.
     */
    fun submitWordOrder(list: List<WordBean>): String {
        val array = Array(list.size) { list[it].word }
        val settings = response!!
        return NativeBridge().run {
            writeString(settings.name)
            writeString(settings.key)
            writeString(settings.token)
            val items = settings.items
            // A null list is sent as a zero count with no strings after it, keeping the layout the
            // same.
            if (items != null) {
                writeLong(items.size.toLong())
                items.forEach { writeString(it) }
            } else {
                writeLong(0L)
            }
            val shuffledWords = settings.shuffledWords
            if (shuffledWords != null) {
                writeLong(shuffledWords.size.toLong())
                shuffledWords.forEach { writeString(it) }
            } else {
                writeLong(0L)
            }
            writeString(settings.extra)
            // The chosen words go last, as a count and then each word in list order.
            writeLong(array.size.toLong())
            array.forEach { writeString(it) }
            BridgeDispatcher.r(0x98, this)
            val result = readString()
            release()
            result
        }
    }
}
