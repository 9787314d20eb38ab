package unnamed;

/**
 * Single accessor for the Repository that an implementer provides.
 */
public interface DataSourceHolder {
	Repository getDataSource();
}
