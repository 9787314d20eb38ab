/*
 * Inserts run a prepared INSERT OR IGNORE statement inside a transaction, so a word already stored
 * is skipped. Search runs its query on the IO dispatcher when the flow is collected and does not
 * watch the table for later changes.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import eco.tachyon.android.model.WalletLocalMnemonicBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** WalletDao over WalletMnemonicDatabase, as Room would generate it; a search emits its matches once. */
class WalletDao_Impl(private val db: RoomDatabase) : WalletDao {
    private val insertionAdapter = object : EntityInsertionAdapter<WalletLocalMnemonicBean>(db) {
        // OR IGNORE matches the DAO's IGNORE conflict strategy: a name that conflicts with a
        // stored row adds no row and raises no error.
        override fun createQuery(): String = "INSERT OR IGNORE INTO `WalletLocalMnemonicBean` (`name`) VALUES (?)"

        override fun bind(statement: SupportSQLiteStatement, entity: WalletLocalMnemonicBean) {
            statement.bindString(1, entity.name)
        }
    }

    override fun insert(word: WalletLocalMnemonicBean) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertionAdapter.insert(word)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun search(prefix: String): Flow<List<WalletLocalMnemonicBean>> = flow {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM WalletLocalMnemonicBean WHERE name LIKE ? || '%' ORDER BY name", 1
        )
        // For prefix "ab" the pattern becomes "ab%", matching words such as "abandon" and "about".
        statement.bindString(1, prefix)
        val cursor = db.query(statement, null)
        val words = ArrayList<WalletLocalMnemonicBean>(cursor.count)
        try {
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) {
                words.add(WalletLocalMnemonicBean(cursor.getString(nameIndex)))
            }
        } finally {
            // The cursor and the pooled statement are released even when the name column is
            // missing and the lookup throws.
            cursor.close()
            statement.release()
        }
        emit(words)
    }.flowOn(Dispatchers.IO)
}
