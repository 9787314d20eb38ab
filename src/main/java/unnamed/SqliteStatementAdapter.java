/*
 * Adapts a platform SQLiteStatement to the androidx SupportSQLiteStatement interface. The
 * QueryBinder superclass is handed the same statement, and each execute or simple-query method
 * forwards straight to it, returning its result unchanged.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/** A compiled statement of SqliteDatabaseAdapter: runs on the platform's SQLite statement. */
public class SqliteStatementAdapter extends QueryBinder implements SupportSQLiteStatement {
    /**
     * This is the same object the superclass was given, so both act on one compiled statement.
     */
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }
}
