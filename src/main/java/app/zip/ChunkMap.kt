package app.zip

import app.range.ByteRange

/**
 * What a ZIP archive's central directory says: its entries (each in chunk terms), the byte ranges
 * the archive is fetched in, and the signature that identifies the archive.
 */
data class ChunkMap(
    val entries: List<ZipEntry>,
    val chunks: List<ByteRange>,
    val signature: ZipArchiveSignature,
)
