package unnamed

/**
 * Suspends until the given migrations have run against the api.
 */
suspend fun runGetInitializer(
    migrations: List<Migration>,
    api: InitializerApi
) {
    DataMigrationInitializer.runMigrations(migrations, api)
}
