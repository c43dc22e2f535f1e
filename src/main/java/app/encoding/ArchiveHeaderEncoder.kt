package app.encoding

import app.archive.ArchiveHeader
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * The stored form of an ArchiveHeader: the magic "CZAI", format version 1, then the header as
 * JSON (the layout the reader of serialized archive information checks).
 */
class ArchiveHeaderEncoder(header: ArchiveHeader) {
    val encoded: Any = MAGIC.toByteArray(Charsets.UTF_8) + byteArrayOf(VERSION) +
        jacksonObjectMapper().writeValueAsBytes(header)

    private companion object {
        const val MAGIC = "CZAI"
        const val VERSION: Byte = 1
    }
}
