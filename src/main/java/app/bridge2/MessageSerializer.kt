package app.bridge2

import android.util.Log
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

    // Writes the message as a JSON object to the debug log (the reading system view calls it only
    // when debugging is enabled).
    @JvmStatic
    internal fun serialize(message: NativeBridgeMessage) {
        val writer = StringWriter()
        val generator = jsonFactory.createGenerator(writer)

        generator.writeStartObject()
        message.serialize(generator)
        // close() flushes buffered output into the writer, and by Jackson default also ends any
        // object still left open.
        generator.close()
        Log.d("TelnetroReaderFramework", writer.toString())
    }
}
