package app.database

import android.util.Log
import app.migration.Migration
import app.manifest.JsonLdSchema
import app.manifest.ResourceRef
import app.zip2.ZipResourceException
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

    @Throws(ZipResourceException::class)
    fun resolveSchema(ref: ResourceRef): JsonLdSchema {
        // A missing ref throws SchemaException; an entry of another type fails the cast instead.
        val schema = migrations[ref] as JsonLdSchema?
        if (schema == null) {
            throw ZipResourceException("Schema not found: $ref")
        }
        // Only one level is resolved: a schema that itself points to another ref is rejected.
        if (schema.ref != null) {
            throw ZipResourceException("Schema ref chain not supported: $ref")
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
