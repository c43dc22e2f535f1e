/*
 * Describes a zip entry's path, sizes, compression method and starting chunk position.
 */
package app.zip

data class ZipEntry(
	val compressedSize: Long,
	val compressionMethod: Int,
	val entrySize: Int,
	val numChunks: Int,
	val path: String,
	val startChunkIndex: Int,
	val startOffsetInChunk: Int,
	val uncompressedSize: Long,
)
