package app.range

/** A range of bytes in a file or chunk: start inclusive, end exclusive. */
data class ByteRange(val start: Long, val end: Long)
