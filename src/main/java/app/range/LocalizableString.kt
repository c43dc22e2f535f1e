package app.range

import com.fasterxml.jackson.core.JsonGenerator

/** A text with the language and reading direction it is written in, where known. */
data class LocalizableString(val direction: ReadingDirection?, val language: String?, val value: String) {
    /** Writes the fields only; the caller opens and closes the object. */
    fun writeJson(generator: JsonGenerator) {
        generator.writeStringField("dir", direction?.value)
        generator.writeStringField("lang", language)
        generator.writeStringField("value", value)
    }

    /** Writes a whole object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeStartObject()
        writeJson(generator)
        generator.writeEndObject()
    }
}
