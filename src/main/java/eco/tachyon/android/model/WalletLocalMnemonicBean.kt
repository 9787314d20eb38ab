package eco.tachyon.android.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One BIP-39 word of the local word table (WalletMnemonic.db); shown as its word in the suggestion list. */
@Entity
data class WalletLocalMnemonicBean(@PrimaryKey val name: String) {
    override fun toString(): String = name
}
