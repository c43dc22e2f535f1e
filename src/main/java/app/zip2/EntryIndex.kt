/*
 * Parses the central directory bytes into entries and indexes them by name and by local header
 * position. It then groups the stored bytes into runs, which are contiguous archive ranges fetched
 * as one piece. Entries are sorted by local header offset, so each entry's span reaches the next
 * header or the central directory. Each run is either the single chunk ChunkReader already cached,
 * or a new range packed up to preferredChunkSize and split at maxChunkSize. Each entry records its
 * first run, its offset in that run and its run count.
 */
package app.zip2

import app.bytes.slice
import app.digest.digest
import app.zip.ZipResourceProviderOptions

internal class EntryIndex(val options: ZipResourceProviderOptions, val data: UByteArray, val source: EndOfCentralDirectory, chunkReader: ChunkReader) {

    val entries = mutableListOf<CentralDirectoryEntry>()
    val runs = mutableListOf<EntryRun>()

    /**
     * A later entry with the same name replaces the earlier one here, while both stay in entries.
     */
    val entriesByName = mutableMapOf<String, CentralDirectoryEntry>()
    val digest: String

    // Offset is increased by reading entries
    var offset = 0

    var hasAddedFirstRun = false
    var nextRunId = 0

    init {
        val numberOfEntries = source.totalEntries

        // Lowercase hex form of the digest of the raw central directory bytes.
        digest = data.copyOf().digest().joinToString("") { "%02x".format(it) }

        for (i in 0 until numberOfEntries.toInt()) {
            val entry = CentralDirectoryEntry(
                data.slice(offset..<data.size)
            )

            entries += entry

            entriesByName[entry.fileName] = entry

            // nextEntryOffset is relative to the slice, so adding it moves to the next header.
            offset += entry.nextEntryOffset
        }

        // The span computation below depends on this order.
        entries.sortBy { it.localHeaderOffset }

        val centralDirectoryOffset = source.centralDirectoryOffset
        for (entry in entries) {
            // Local headers precede the central directory
            if (entry.localHeaderOffset < 0L || entry.localHeaderOffset > centralDirectoryOffset) {
                throw ZipResourceException(ZipErrorType.INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE, null)
            }
        }

        val cachedChunks = chunkReader.cachedChunks
        val initialChunkReferena = if (cachedChunks.size == 1) {
            cachedChunks.first()
        } else {
            // Without exactly one cached chunk there is no initial run to reuse.
            null
        }

        var currentRun: EntryRun? = null

        fun getRunId(): Int {
            val id = nextRunId
            nextRunId += 1
            return id
        }

        for (i in entries.indices) {
            val entry = entries[i]
            val next = entries.getOrNull(i + 1)
            val end = next?.localHeaderOffset ?: source.centralDirectoryOffset

            // A span runs from this header to the next one; for example, headers at 0 and 300 give
            // the first entry a length of 300.
            var length = end - entry.localHeaderOffset

            entry.spanLength = length

            val initialRangeReference = initialChunkReferena?.range

            if (initialRangeReference != null && entry.localHeaderOffset.toULong() >= initialRangeReference.start.toULong()) {
                // Entries from the start of the single cached chunk share one initial run built from it.
                // Otherwise, use the code below to generate the runs.
                val currentChunkRun: EntryRun
                if (!hasAddedFirstRun) {
                    hasAddedFirstRun = true
                    currentChunkRun = EntryRun(
                        id = getRunId(),
                        offset = initialRangeReference.start,
                        length = initialRangeReference.end - initialRangeReference.start
                    )
                    currentRun = currentChunkRun
                    runs += currentChunkRun
                } else {
                    currentChunkRun = runs.last()
                    currentRun = currentChunkRun
                }

                entry.runIndex = currentChunkRun.id
                // Position of the local header inside the cached chunk, measured from the chunk's
                // start.
                entry.runOffset = entry.localHeaderOffset - currentChunkRun.offset
                entry.runCount = 1
            } else {

                var addedToCurrent = false

                if (currentRun != null) {
                    // Packing example: with preferredChunkSize 1000, spans of 300 and 500 share
                    // one run, the second at runOffset 300, leaving the run 800 long.
                    if (currentRun.length + length < options.preferredChunkSize) {
                        entry.runIndex = currentRun.id
                        entry.runOffset = currentRun.length
                        entry.runCount = 1

                        currentRun.length += length
                        addedToCurrent = true
                    }
                }

                if (!addedToCurrent) {
                    // Add a new one
                    var offset = entry.localHeaderOffset

                    // This is the id of the first run created in the loop below, because getRunId
                    // has not yet advanced nextRunId.
                    entry.runIndex = nextRunId
                    entry.runOffset = 0L

                    while (length > 0L) {

                        var lengthToRead = length

                        // A span longer than maxChunkSize is split; with maxChunkSize 4000, a
                        // 5000-byte span gives runs of 4000 and 1000 and a runCount of 2.
                        if (lengthToRead.toULong() > options.maxChunkSize.toULong()) {
                            lengthToRead = options.maxChunkSize.toLong()
                        }

                        val run = EntryRun(id = getRunId(), offset = offset, length = lengthToRead)
                        currentRun = run

                        runs += run

                        entry.runCount += 1

                        length -= lengthToRead
                        offset += lengthToRead
                    }
                }
            }

            // A run that has reached preferredChunkSize is closed, so the next entry starts a new
            // one.
            if (currentRun?.length ?: 0L >= options.preferredChunkSize) {
                currentRun = null
            }
        }

        // When no entry used the initial chunk, every cached chunk, ordered by start, is still
        // added as a run with a fresh id.
        if (!hasAddedFirstRun) {
            cachedChunks.sortedBy { it.range.start }.forEach { chunk ->
                val id = nextRunId
                nextRunId += 1

                runs += EntryRun(
                    id = id,
                    offset = chunk.range.start,
                    length = chunk.range.end - chunk.range.start
                )
            }
        }
    }
}
