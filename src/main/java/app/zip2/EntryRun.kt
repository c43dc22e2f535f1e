package app.zip2

/** A run of adjacent archive bytes fetched as one chunk; entries point into it by id and offset. */
internal data class EntryRun(val id: Int, val offset: Long, var length: Long)
