package unnamed

import android.content.Context
import eco.tachyon.android.model.WalletLocalMnemonicBean
import eco.tachyon.android.room.WalletMnemonicDatabase

/** Keeps the BIP-39 word list in the wallet word table. */
object MnemonicWordStore {
    @JvmStatic
    fun saveWord(word: String, context: Context) {
        if (word.isBlank()) return
        WalletMnemonicDatabase.getInstance(context).walletDao().insert(WalletLocalMnemonicBean(word.trim()))
    }
}
