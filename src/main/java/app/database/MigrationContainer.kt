package app.database

import app.manifest.JsonLdSchema
import app.manifest.ResourceRef
import app.zip2.ZipResourceException
import java.util.LinkedHashMap

class MigrationContainer(type: Int) {
    // Schema ref to its schema
    val migrations: LinkedHashMap<Any, Any>

    init {
        when (type) {
            1 -> migrations = LinkedHashMap()
            else -> migrations = LinkedHashMap()
        }
    }

    @Throws(ZipResourceException::class)
    fun resolveSchema(ref: ResourceRef): JsonLdSchema {
        // A missing ref throws ZipResourceException; an entry of another type fails the cast instead.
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
}
