/*
 * Pairs a byte range of the archive with the bytes fetched for it.
 */
package app.zip2

import app.range.ByteRange

internal data class ChunkCacheItem(val range: ByteRange, val data: UByteArray)
