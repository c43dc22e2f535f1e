/*
 * Sends a string as a UTF-8 text/plain POST body and returns the response text. An optional
 * endpoint value goes out as an extra request header, and the reply is read line by line.
 */
package app.crypto

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class TextPoster(val url: String, private val endpoint: String?, val body: String) {

    fun post(): String {
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        urlConnection.requestMethod = "POST"
        urlConnection.setRequestProperty("Content-Type", "text/plain")
        urlConnection.setRequestProperty("Accept", "text/plain")
        endpoint?.let {
            urlConnection.setRequestProperty("Telnetro-Endpoint", it)
        }
        // Only the connect phase is limited, to 15 seconds.
        urlConnection.connectTimeout = 15000
        urlConnection.doOutput = true

        urlConnection.outputStream.use {
            it.write(body.toByteArray(Charsets.UTF_8), 0, body.toByteArray(Charsets.UTF_8).size)
        }

        val strBuilder = StringBuilder()
        // For an HTTP error status, getInputStream throws, so post raises an IOException instead
        // of returning the error body.
        BufferedReader(
            InputStreamReader(
                urlConnection.inputStream,
                "utf-8"
            )
        ).use { bufferedReader ->
            while (true) {
                val responseLine = bufferedReader.readLine() ?: break
                // Lines are trimmed and joined without separators, so "a \n b" comes back as "ab".
                strBuilder.append(responseLine.trim())
            }
        }
        urlConnection.disconnect()
        return strBuilder.toString()
    }
}
