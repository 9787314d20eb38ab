package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import eco.tachyon.android.model.WalletLocalMnemonicBean
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** WalletDao over the Room database, written as Room would generate it. */
class WalletDao_Impl(private val db: RoomDatabase) : WalletDao {
    override fun insert(bean: WalletLocalMnemonicBean) {
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement("INSERT OR REPLACE INTO `WalletLocalMnemonicBean` (`name`) VALUES (?)")
        statement.bindString(1, bean.name)
        db.beginTransaction()
        try {
            statement.executeInsert()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun search(prefix: String): Flow<List<WalletLocalMnemonicBean>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("WalletLocalMnemonicBean"), Callable {
            db.query("SELECT * FROM WalletLocalMnemonicBean WHERE name LIKE ? || '%' ORDER BY name", arrayOf<Any?>(prefix)).use { cursor ->
                val list = ArrayList<WalletLocalMnemonicBean>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(WalletLocalMnemonicBean(cursor.getString(0)))
                }
                list
            }
        })
}
