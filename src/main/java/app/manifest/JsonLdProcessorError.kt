/*
 * Holds one validation error reported when a JSON-LD value breaks a schema rule: where in the data
 * it sits, which schema, property and rule failed, and the offending value. Equality and hashing
 * cover all five fields.
 */
package app.manifest

public class JsonLdProcessorError (
        public val path: ArrayList<Any>,
        public val schemaId: String,
        public val schemaProperty: String,
        public val schemaRule: String,
        public val value: Any?) {

    /**
     * Combines the field hashes in declaration order with the factor 31. A null value adds 0,
     * which keeps this consistent with equals, where two null values match.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + schemaId.hashCode()
        result = 31 * result + schemaProperty.hashCode()
        result = 31 * result + schemaRule.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonLdProcessorError) return false
        
        if (path != other.path) return false
        if (schemaId != other.schemaId) return false
        if (schemaProperty != other.schemaProperty) return false
        if (schemaRule != other.schemaRule) return false
        if (value != other.value) return false
        
        return true
    }

    override fun toString(): String {
        return "JsonLdProcessorError(path=$path, schemaId=$schemaId, schemaProperty=$schemaProperty, schemaRule=$schemaRule, value=$value)"
    }

}
