package app.bridge2

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.StringWriter

object MessageSerializer {

    @JvmField
    val jsonFactory = JsonFactory()

    /**
     * Unknown JSON properties are skipped instead of failing deserialization.
     */
    @JvmField
    val objectMapper: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    // Writes the message as a JSON object; the resulting text is built but not returned.
    @JvmStatic
    fun serialize(message: NativeBridgeMessage) {
        val writer = StringWriter()
        val generator = jsonFactory.createGenerator(writer)

        generator.writeStartObject()
        message.serialize(generator)
        // close() flushes buffered output into the writer, and by Jackson default also ends any
        // object still left open.
        generator.close()
        writer.toString()
    }
}
