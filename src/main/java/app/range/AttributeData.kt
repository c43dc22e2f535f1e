package app.range

import com.fasterxml.jackson.core.JsonGenerator

/** One attribute of a document element: its name, namespace and value. */
data class AttributeData(val name: String, val namespace: String?, val value: String) {
    /** Writes a whole object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeStartObject()
        generator.writeStringField("name", name)
        generator.writeStringField("namespace", namespace)
        generator.writeStringField("value", value)
        generator.writeEndObject()
    }
}
