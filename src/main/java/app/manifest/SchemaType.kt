package app.manifest

/** The JSON types a manifest value is checked against; the processor switches on the ordinal. */
enum class SchemaType {
    STRING,
    BOOLEAN,
    OBJECT,
    ARRAY,
    ITEMLIST,
}
