package app.zip2

/** Where a ZIP archive's central directory lies and how many entries it lists (plain or ZIP64 record). */
interface EndOfCentralDirectory {
    val centralDirectoryOffset: Long
    val centralDirectorySize: Long
    val totalEntries: Long
}
