package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi

/**
 * Suspends until the given migrations have run against the api.
 */
suspend fun <T> runGetInitializer(
    migrations: List<DataMigration<T>>,
    api: InitializerApi<T>
) {
    DataMigrationInitializer.runMigrations(migrations, api)
}
