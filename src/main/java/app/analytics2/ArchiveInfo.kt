package app.analytics2

/** How the collection screen was sorted when a book was opened from it; sent as "collection_sort". */
data class ArchiveInfo(val sort: String)
