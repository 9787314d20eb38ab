package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import eco.tachyon.android.model.WalletLocalMnemonicBean
import kotlinx.coroutines.flow.Flow

/** The BIP-39 word table: words are stored once, and looked up by the letters a word starts with. */
@Dao
interface WalletDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(word: WalletLocalMnemonicBean)

    @Query("SELECT * FROM WalletLocalMnemonicBean WHERE name LIKE :prefix || '%' ORDER BY name")
    fun search(prefix: String): Flow<List<WalletLocalMnemonicBean>>
}
