package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Single accessor for the SupportSQLiteOpenHelper that an implementer provides.
 */
public interface DataSourceHolder {
	SupportSQLiteOpenHelper getDataSource();
}
