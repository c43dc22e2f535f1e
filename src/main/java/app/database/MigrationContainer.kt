package app.database

import android.util.Log
import app.migration.Migration
import app.schema.Schema
import app.schema.SchemaRef
import app.validation.SchemaException
import java.util.LinkedHashMap
import java.util.TreeMap

class MigrationContainer(type: Int) {
    // Start version to its migrations by end version, or schema ref to its schema
    val migrations: LinkedHashMap<Any, Any>

    init {
        when (type) {
            1 -> migrations = LinkedHashMap()
            else -> migrations = LinkedHashMap()
        }
    }

    @Throws(SchemaException::class)
    fun resolveSchema(ref: SchemaRef): Schema {
        // A missing ref throws SchemaException; an entry of another type fails the cast instead.
        val schema = migrations[ref] as Schema?
        if (schema == null) {
            throw SchemaException("Schema not found: $ref")
        }
        // Only one level is resolved: a schema that itself points to another ref is rejected.
        if (schema.ref != null) {
            throw SchemaException("Schema ref chain not supported: $ref")
        }
        return schema
    }

    fun addMigration(migration: Migration) {
        val beginVersion = migration.startVersion
        @Suppress("UNCHECKED_CAST")
        val migrationTargetsForStartVersion =
            migrations.getOrPut(beginVersion) { TreeMap<Int, Migration>() } as TreeMap<Int, Migration>
        val endVersion = migration.endVersion
        if (migrationTargetsForStartVersion.containsKey(endVersion)) {
            Log.w(
                "ROOM",
                "Overriding migration ${migrationTargetsForStartVersion[endVersion]} with $migration"
            )
        }
        // Same start and end replaces the earlier migration; the warning above is the only trace.
        migrationTargetsForStartVersion[endVersion] = migration
    }
}
