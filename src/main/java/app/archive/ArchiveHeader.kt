package app.archive

import app.zip.ChunkMap

/** What is stored to reopen a ZIP archive without reading its directory again: its size and chunk map. */
data class ArchiveHeader(
    val bytesRead: Long,
    val information: ChunkMap,
)
