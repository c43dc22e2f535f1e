package network

import java.net.HttpURLConnection

/** The response body as UTF-8 text; throws for an error status, whose body is not the content asked for. */
fun readBody(conn: HttpURLConnection): String = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
