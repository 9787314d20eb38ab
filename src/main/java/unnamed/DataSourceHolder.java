package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Single accessor for the Repository that an implementer provides.
 */
public interface DataSourceHolder {
	SupportSQLiteOpenHelper getDataSource();
}
