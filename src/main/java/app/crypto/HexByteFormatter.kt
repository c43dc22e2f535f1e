/*
 * Formats a number's low byte as two lowercase hex digits.
 */
package app.crypto

internal class HexByteFormatter {
    companion object {
        /**
         * Negative bytes print as two's complement, so -1 gives "ff" and 300 (byte 44) gives "2c".
         */
        val HEX_FORMATTER = { x: Any? ->
            String.format("%02x", (x as Number).toByte())
        }
    }
}
