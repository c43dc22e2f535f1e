/*
 * Reads byte ranges of a stored object over HTTP so it can be accessed randomly. The total size is
 * fixed at construction. Each chunk is fetched by a separate authorized range request.
 */
package storage

import app.config.Backend
import com.telnetro.core.io.RandomAccessDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder

class FirebaseDataSource(
    private val url: String,
    private val size: Long,
    private val token: String
) : RandomAccessDataSource {

    /**
     * Returns the value given at construction without any request.
     */
    override fun getSize(): Long = size

    /**
     * `end` is exclusive, while HTTP ranges are inclusive, so start 0 and end 1024 send
     * "bytes=0-1023". runBlocking blocks the calling thread until the download ends.
     */
    override fun fetchChunk(start: Long, end: Long): ByteArray = runBlocking(Dispatchers.IO) {
        val uri = URI(url)
        // Drops the leading slash and encodes the rest as one object name, so "/a/b" becomes
        // "a%2Fb".
        val objectPath = URLEncoder.encode(uri.path.substring(1), "UTF-8")
        val requestUrl = Backend.url("https://firebasestorage.googleapis.com/v0/b/${uri.host}/o/$objectPath?alt=media")
        val connection = URL(requestUrl).openConnection() as HttpURLConnection
        connection.setRequestProperty("Range", "bytes=$start-${end - 1}")
        connection.setRequestProperty("Authorization", "Firebase $token")
        val data = try {
            val stream = connection.inputStream
            try {
                stream.readBytes()
            } finally {
                stream.close()
            }
        } finally {
            connection.disconnect()
        }
        // An empty body is treated as a failed request.
        if (data.isEmpty()) {
            throw IOException("request failed")
        }

        return@runBlocking data
    }

}
