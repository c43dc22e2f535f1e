/*
 * Describes one node of a schema tree used in JSON-LD processing. A node may nest child schemas
 * through items and properties, point elsewhere through ref, and carry defaults, required entries,
 * a type and a policy for unknown properties. Equality and hashing walk the nested schemas
 * recursively, so two trees compare equal only when every level matches.
 */
package app.manifest

public class JsonLdSchema(
        public val id: ResourceRef? = null,
        public val ref: ResourceRef? = null,
        public val defaultSingleValue: Any? = null,
        public val defaultArrayValue: List<Any>? = null,
        public val extraProperties: ExtraPropertiesPolicy = ExtraPropertiesPolicy.REMOVE_AND_WARN,
        public val items: JsonLdSchema? = null,
        public val properties: Map<String, JsonLdSchema>? = null,
        public val required: List<Any>? = null,
        public val type: SchemaType? = null,
        public val typeCoercionProperty: String? = null) {

    // Array schemas default to the array value, all others to the single value.
    public val defaultValue: Any? = if (type == SchemaType.ARRAY) defaultArrayValue else defaultSingleValue

    /**
     * defaultValue is left out because it is derived from type and the two default fields, and all
     * three are hashed here. A null field adds 0 before the next multiply by 31. A deep schema
     * tree costs a full recursive walk on each call.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (ref?.hashCode() ?: 0)
        result = 31 * result + (defaultSingleValue?.hashCode() ?: 0)
        result = 31 * result + (defaultArrayValue?.hashCode() ?: 0)
        result = 31 * result + extraProperties.hashCode()
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + (required?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (typeCoercionProperty?.hashCode() ?: 0)
        return result
    }

    /**
     * Checks the same ten fields as hashCode, in the same order, and stops at the first mismatch.
     * items and properties recurse into child schemas, so equal trees must match at every depth.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonLdSchema) return false

        if (id != other.id) return false
        if (ref != other.ref) return false
        if (defaultSingleValue != other.defaultSingleValue) return false
        if (defaultArrayValue != other.defaultArrayValue) return false
        if (extraProperties != other.extraProperties) return false
        if (items != other.items) return false
        if (properties != other.properties) return false
        if (required != other.required) return false
        if (type != other.type) return false
        if (typeCoercionProperty != other.typeCoercionProperty) return false

        return true
    }

    override fun toString(): String {
        return "JsonLdSchema(id=$id, ref=$ref, defaultSingleValue=$defaultSingleValue, defaultArrayValue=$defaultArrayValue, extraProperties=$extraProperties, items=$items, properties=$properties, required=$required, type=$type, typeCoercionProperty=$typeCoercionProperty)"
    }
}
