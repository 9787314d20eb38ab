/*
 * Adapts a platform SQLiteDatabase to the SqlDatabase interface. Transactions, execution, state
 * queries and closing are forwarded straight to the wrapped database. A SupportSQLiteQuery runs
 * through rawQueryWithFactory with a cursor factory that binds the query's arguments onto the
 * compiled SQLiteQuery before the cursor is built. That is why the raw selection-argument array
 * passed is empty. Compiled statements come back wrapped in SqliteStatementAdapter.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.List;

public class SqliteDatabaseAdapter implements SqlDatabase {
	public SqliteDatabaseAdapter(SQLiteDatabase sQLiteDatabase) {
		this.database = sQLiteDatabase;
	}

	@Override
	public Cursor query(final SupportSQLiteQuery supportQuery) {
		return database.rawQueryWithFactory(
				new SQLiteDatabase.CursorFactory() {
					@Override
					public Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
						// Arguments are bound inside newCursor because this is the first point
						// where the prepared SQLiteQuery exists; QueryBinder makes it the target
						// of bindTo.
						supportQuery.bindTo(new QueryBinder(sQLiteQuery));
						return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
					}
				}, supportQuery.getSql(), EMPTY_ARGS, null);
	}

	@Override
	public Cursor queryWithSignal(final SupportSQLiteQuery supportQuery, CancellationSignal cancellationSignal) {
		// Same as query, but passes the CancellationSignal, so cancelling it aborts the running
		// query with OperationCanceledException.
		return database.rawQueryWithFactory(
				new SQLiteDatabase.CursorFactory() {
					@Override
					public Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
						supportQuery.bindTo(new QueryBinder(sQLiteQuery));
						return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
					}
				}, supportQuery.getSql(), EMPTY_ARGS, null, cancellationSignal);
	}

	@Override
	public boolean inTransaction() {
		return database.inTransaction();
	}

	@Override
	public boolean isWriteAheadLoggingEnabled() {
		return database.isWriteAheadLoggingEnabled();
	}

	@Override
	public void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	public List<Pair<String, String>> getAttachedDbs() {
		return database.getAttachedDbs();
	}

	public String getPath() {
		return database.getPath();
	}

	/**
	 * close and closeDatabase both end in the same SQLiteDatabase.close call.
	 */
	@Override
	public void close() throws IOException {
		database.close();
	}

	@Override
	public void executeWithArgs(String str, Object[] objArr) throws SQLException {
		// The arguments fill the ? placeholders in order; execSQL is meant for statements that
		// return no rows.
		database.execSQL(str, objArr);
	}

	@Override
	public void endTransaction() {
		database.endTransaction();
	}

	@Override
	public void beginTransactionNonExclusive() {
		// Starts the transaction in IMMEDIATE mode rather than EXCLUSIVE, so with write-ahead
		// logging other connections can still read.
		database.beginTransactionNonExclusive();
	}

	@Override
	public void execSQL(String str) throws SQLException {
		database.execSQL(str);
	}

	@Override
	public void beginTransaction() {
		database.beginTransaction();
	}

	@Override
	public void closeDatabase() {
		database.close();
	}

	@Override
	public boolean isReadOnly() {
		return database.isReadOnly();
	}

	@Override
	public boolean isOpen() {
		return database.isOpen();
	}

	@Override
	public Cursor rawQuery(String str) {
		// The SQL is wrapped in a SimpleSQLiteQuery without arguments, so it takes the same
		// cursor-factory path as query.
		return query(new SimpleSQLiteQuery(str));
	}

	@Override
	public SupportSQLiteStatement compileStatement(String str) {
		return new SqliteStatementAdapter(database.compileStatement(str));
	}

	public final SQLiteDatabase database;
	/**
	 * Shared empty argument array, because the real arguments are bound by the cursor factory.
	 */
	public static final String[] EMPTY_ARGS = new String[0];
}
