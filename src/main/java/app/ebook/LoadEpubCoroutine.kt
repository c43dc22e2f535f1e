/*
 * Starts loading an EPUB into the fragment's reading engine from a FirebaseDataSource built from
 * path, size and name. The string value is hashed into the session's user token. The load result
 * and load error are both routed to ReaderEventHandler. With a null readingSystemEngine nothing is
 * loaded and neither callback runs.
 */
package app.ebook

import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import storage.FirebaseDataSource
import java.security.MessageDigest

fun loadEpub(owner: EbookFragment, stringValue: String, path: String, size: Long, name: String) {
    // Hex-encoded SHA-1 of the value, used as the reading session's user token
    val encryptionKey = stringValue
        .toByteArray(kotlin.text.Charsets.UTF_8)
        .let { bytes ->
            MessageDigest.getInstance("SHA-1")
                .apply { update(bytes, 0, bytes.size) }
                .digest()
                .joinToString("") { "%02x".format(it) }
        }

    val readingSessionOptions = ReadingSessionOptions(
        userToken = encryptionKey,
    )

    val publicationDataSource = FirebaseDataSource(path, size, name)
    val loadConfig = EpubRandomAccessDataSourceLoadConfig(
        publicationDataSource,
        readingSessionOptions,
        EpubReaderPublicationOptions(),
        emptyList(),
    )

    // ReaderEventHandler kind 0 shows the loaded publication, kind 1 the load error.
    owner.readingSystemEngine?.loadEpub(
        loadConfig,
        { ReaderEventHandler(owner, 0)(it) },
        { ReaderEventHandler(owner, 1)(it) }
    )
}
