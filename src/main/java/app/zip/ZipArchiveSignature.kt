package app.zip

import app.range.ByteRange

/** Signature of a zip file: the SHA1 of a byte range within one of its data chunks. */
data class ZipArchiveSignature(
	val dataChunkIndex: Int,
	val rangeWithinDataChunk: ByteRange,
	val sha1Hash: String,
) {
}
