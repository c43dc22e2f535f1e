package app.manifest

/**
 * The schemas of a JSON-LD manifest that others point at through JsonLdSchema.ref; id names the
 * schema in processor error reports.
 */
enum class ResourceRef(val id: String) {
    MANIFEST("manifest"),
    ENTITY("entity"),
    LINKED_RESOURCE("linked-resource"),
    LOCALIZABLE_STRING("localizable-string"),
}
