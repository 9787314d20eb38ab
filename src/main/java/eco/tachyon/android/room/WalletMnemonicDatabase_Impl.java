/*
 * Room's concrete implementation of WalletMnemonicDatabase for a single table,
 * WalletLocalMnemonicBean, whose only column is the text primary key name. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops, validates and opens that schema at version 1, and
 * builds the resulting open helper through the configured SQLite factory. clearAllTables empties
 * the table, and walletDao lazily creates one WalletDao_Impl bound to this database.
 */
package eco.tachyon.android.room;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.WalletDao;
import unnamed.WalletDao_Impl;

@SuppressWarnings({"unchecked"})
public final class WalletMnemonicDatabase_Impl extends WalletMnemonicDatabase {

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> viewTables = new HashMap(0);
        // Only WalletLocalMnemonicBean is tracked, with no shadow or view tables, so observers
        // hear about changes to that one table.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "WalletLocalMnemonicBean");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `WalletLocalMnemonicBean` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper compares this stored identity hash on open with the hash passed
                // below to tell whether the on-disk schema matches this code.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0628aba67bfb09dabed04311c4c00c65')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `WalletLocalMnemonicBean`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set first so the database is usable by the time the invalidation
                // tracker is initialized and registered callbacks receive onOpen.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are dropped before any migration runs; this schema has
                // no FTS table, so it is only the standard step.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsWalletLocalMnemonicBean = new HashMap(1);
                // Expected column: name, of type TEXT, not null, at primary-key position 1, with
                // no default value.
                _columnsWalletLocalMnemonicBean.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysWalletLocalMnemonicBean = new HashSet(0);
                HashSet<TableInfo.Index> _indicesWalletLocalMnemonicBean = new HashSet(0);
                TableInfo _infoWalletLocalMnemonicBean = new TableInfo("WalletLocalMnemonicBean", _columnsWalletLocalMnemonicBean, _foreignKeysWalletLocalMnemonicBean, _indicesWalletLocalMnemonicBean);
                TableInfo _existingWalletLocalMnemonicBean = TableInfo.read(db, "WalletLocalMnemonicBean");
                // TableInfo.equals compares the expected columns, foreign keys and indices with
                // those read from disk; any difference fails validation with both descriptions in
                // the message.
                if (!_infoWalletLocalMnemonicBean.equals(_existingWalletLocalMnemonicBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "WalletLocalMnemonicBean(eco.tachyon.android.model.WalletLocalMnemonicBean).\n"
                            + " Expected:\n" + _infoWalletLocalMnemonicBean + "\n"
                            + " Found:\n" + _existingWalletLocalMnemonicBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0628aba67bfb09dabed04311c4c00c65", "2a7465b36c18e1058939a2223c111b85");
        Context context = configuration.context;
        String databaseName = configuration.name;

        // The open-helper configuration cannot be built without a context, so a null context fails
        // here with an IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }

        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseName).callback(_openHelper).build()
        );
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _daoDependencies = new HashMap();
        // WalletDao needs no type converters, so its list is empty.
        _daoDependencies.put(WalletDao.class, Collections.emptyList());
        return _daoDependencies;
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed, since the
        // delete, checkpoint and VACUUM block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `WalletLocalMnemonicBean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, even if the delete failed; the full WAL checkpoint moves
            // logged pages into the main file, and VACUUM is skipped while an outer transaction is
            // still open because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Cached DAO; volatile so the unlocked read in walletDao sees a fully built instance.
    public volatile WalletDao walletDao;

    @Override
    public WalletDao walletDao() {
        if (walletDao != null) {
            return walletDao;
        } else {
            // Locking on this database and checking again makes concurrent first callers share one
            // WalletDao_Impl.
            synchronized (this) {
                if (walletDao == null) {
                    walletDao = new WalletDao_Impl(this);
                }
                return walletDao;
            }
        }
    }
}
