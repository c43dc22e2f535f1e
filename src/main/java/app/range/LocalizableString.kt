package app.range

import com.fasterxml.jackson.core.JsonGenerator

/** A text with the reading direction (key) and language it is written in, where known. */
data class LocalizableString(val key: ReadingDirection?, val languageTag: String?, val text: String) {
    /** Writes the fields only; the caller opens and closes the object. */
    fun writeJson(generator: JsonGenerator) {
        generator.writeStringField("dir", key?.value)
        generator.writeStringField("lang", languageTag)
        generator.writeStringField("value", text)
    }

    /** Writes a whole object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeStartObject()
        writeJson(generator)
        generator.writeEndObject()
    }

    companion object {
        /** The same direction and language with another text (a slice of a long utterance). */
        fun withText(source: LocalizableString, text: String) = source.copy(text = text)
    }
}
