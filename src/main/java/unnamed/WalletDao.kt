package unnamed

import eco.tachyon.android.model.WalletLocalMnemonicBean
import kotlinx.coroutines.flow.Flow

/** The BIP-39 word table: filled once from the asset, searched by the word fields of a restore. */
interface WalletDao {
    /** A word already there is kept once. */
    fun insert(bean: WalletLocalMnemonicBean)

    /** The words that start with prefix, again whenever the table changes. */
    fun search(prefix: String): Flow<List<WalletLocalMnemonicBean>>
}
