/*
 * Interface for a closeable SQLite database handle. It covers transactions, statement compilation,
 * running SQL with or without bound arguments, and returning cursors for queries. Queries can
 * optionally be cancelled through a CancellationSignal, and the handle can report whether it is
 * open, read-only or using write-ahead logging.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    void closeDatabase();

    SupportSQLiteStatement compileStatement(String str);

    void endTransaction();

    void execSQL(String str) throws SQLException;

    void executeWithArgs(String str, Object[] args) throws SQLException;

    boolean inTransaction();

    boolean isOpen();

    boolean isReadOnly();

    boolean isWriteAheadLoggingEnabled();

    Cursor query(SupportSQLiteQuery supportQuery);

    Cursor queryWithSignal(SupportSQLiteQuery supportQuery, CancellationSignal cancellationSignal);

    Cursor rawQuery(String str);

    void setTransactionSuccessful();
}
