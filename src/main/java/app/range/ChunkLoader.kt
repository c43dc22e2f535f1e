package app.range

import com.fasterxml.jackson.core.JsonGenerator

/**
 * The XML element tree of an encryption entry (encryption.xml), kept so it can be handed to the
 * renderer as JSON; writeFields writes the fields of one object, the caller opens and closes it.
 */
interface ChunkLoader {
    fun writeFields(generator: JsonGenerator)
}
