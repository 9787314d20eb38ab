package unnamed

class DataMigrationInitializer<T> {
    /**
     * Companion object to run all migrations in a transaction.
     */
    companion object {
        /**
         * Runs the migrations in order as a single transaction. After successful completion of
         * the transaction, the cleanup lambda of each migration is invoked in order.
         */
        suspend fun <T> runMigrations(
            migrations: List<se<T>>,
            transactionRunner: we<T>
        ) {
            // Cleanups are collected during the transaction but run only after it returns, so a
            // transaction that throws runs none of them.
            val migrationsToCleanUp = mutableListOf<suspend () -> Unit>()
            transactionRunner.a { prevData ->
                var data: T = prevData
                // Each migration sees the data produced by the earlier ones. A migration whose a()
                // returns false is skipped and registers no cleanup.
                migrations.forEach { migration ->
                    if (migration.a(data)) {
                        migrationsToCleanUp += { migration.c() }
                        data = migration.b(data)
                    }
                }
                // The transaction stores the data left after the last applied migration.
                data
            }
            // After the transaction block completes, the cleanup lambda of each migration is
            // invoked in order. If a cleanup fails, the remaining ones still run; the first
            // failure is thrown at the end with the later ones added as suppressed.
            migrationsToCleanUp.fold<suspend () -> Unit, Throwable?>(
                initial = null,
                operation = { exception, cleanUpBlock ->
                    runCatching { cleanUpBlock() }
                        .fold(onSuccess = { exception }) { t ->
                            exception?.also {
                                it.addSuppressed(t)
                            } ?: t
                        }
                }
            )?.let { throw it }
        }
    }
}
