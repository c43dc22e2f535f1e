/*
 * Holds the settings for building a WorkDatabase: executors, an open-helper factory, flags,
 * callbacks and migrations. Most settings are fields that callers set directly. addMigrations
 * first records each migration's start and end versions, then registers every migration with
 * migrationContainer.
 */
package app.database

import android.content.Context
import androidx.work.impl.WorkDatabase
import app.migration.Migration
import app.storage.OpenHelperFactory
import java.util.concurrent.Executor
import kotlin.reflect.KClass

class DatabaseBuilder(
    val context: Context,
    val name: String?) {

    var queryExecutor: Executor? = null
    var transactionExecutor: Executor? = null
    var openHelperFactory: OpenHelperFactory? = null
    var allowMainThreadQueries = false
    var allowDestructiveMigrationOnDowngrade = false
    val callbacks = ArrayList<Any?>()
    val autoMigrationSpecs = ArrayList<Any?>()
    val journalMode = JournalMode.AUTOMATIC
    val autoCloseTimeout: Long = -1
    val migrationContainer: MigrationContainer = MigrationContainer(0)
    val migrationsNotRequiredFrom = LinkedHashSet<Int>()
    /**
     * Start and end versions share one set, so for migrations 1→2 and 2→3 the set holds 1, 2 and
     * 3, with 2 stored only once.
     */
    val migrationStartAndEndVersions = LinkedHashSet<Int>()
    val autoMigrations = ArrayList<Any?>()
    var requireMigration = true
    val allowDestructiveMigrationForAllTables = true
    val klass: KClass<*> = WorkDatabase::class

    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            migrationStartAndEndVersions.add(migration.startVersion)
            migrationStartAndEndVersions.add(migration.endVersion)
        }
        for (migration in migrations) {
            migrationContainer.addMigration(migration)
        }
    }
}
