/*
 * A function object that always throws, naming the encoding it cannot decode.
 */
package app.decoding

import java.io.InputStream

object UnsupportedDecodingHandler : (InputStream, String) -> Nothing {
    override fun invoke(source: InputStream, encoding: String): Nothing {
        throw UnsupportedOperationException("Decoding $encoding is not supported. Expected one of gzip, deflate, identity.")
    }
}
