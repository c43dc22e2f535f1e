/*
 * Parses a ZIP archive from a random-access source into a chunk map plus the raw chunks read along
 * the way, and later checks those bytes before building a stream provider. readArchive runs four
 * steps in order. It locates the end of central directory (EOCD) record in the tail, picks the
 * ZIP64 or plain directory description, reads and indexes the central directory, and then maps
 * that index into entries, chunk ranges and a signature. Each step consumes the previous
 * TelnetroResult and passes any Error through unchanged. One ChunkReader serves every step, so the
 * chunks it caches can be returned with the map.
 */
package app.zip2

import android.util.Log
import java.security.MessageDigest
import app.range.ByteRange
import app.resource.encrypted.ResourceProviderException
import app.zip.ChunkMap
import app.zip.ZipArchiveSignature
import app.zip.ZipEntry
import app.zip.ZipResourceProviderOptions
import app.zip64.Zip64LocatorRecord
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import java.security.NoSuchAlgorithmException
import kotlin.math.max

internal object ZipArchiveReader {
    @OptIn(ExperimentalUnsignedTypes::class)
    @Throws(TelnetroException::class, NoSuchAlgorithmException::class)
    fun readArchive(dataSource: RandomAccessDataSource, options: ZipResourceProviderOptions): TelnetroResult<Pair<ChunkMap, Map<String, ByteArray>>> {
        // A single reader serves every read below, and the chunks it caches during these reads
        // become the byte map in the second half of the result.
        val chunkReader = ChunkReader(dataSource, options)

        // 1. Find the EOCD record within the tail of the archive.
        val totalSize = dataSource.size

        // Reads at most the last 65578 bytes, or the whole source when it is smaller: a 1000-byte
        // archive gives max(0, 1000 - 65578) = 0, so the range is 0 to 1000.
        val eocdResult: TelnetroResult<EndOfCentralDirectoryRecord> =
            when (val tailResult = chunkReader.readRange(max(0L, totalSize - 65578), totalSize)) {
                is TelnetroResult.Success -> {
                    val centralRecordBytes = tailResult.data
                    val signature = ubyteArrayOf(0x50u, 0x4Bu, 0x05u, 0x06u) // "PK\u0005\u0006"

                    var eocdIndex = -1
                    // Scans backwards from 22 bytes before the end, the fixed length of an EOCD
                    // record in the ZIP format, so the match nearest the end wins and the i + 3
                    // reads stay in bounds. A tail shorter than 22 bytes makes the loop empty and
                    // the search fail.
                    for (i in centralRecordBytes.size - 22 downTo 0) {
                        if (centralRecordBytes[i].equals(signature[0]) &&
                            centralRecordBytes[i + 1].equals(signature[1]) &&
                            centralRecordBytes[i + 2].equals(signature[2]) &&
                            centralRecordBytes[i + 3].equals(signature[3])
                        ) {
                            eocdIndex = i
                            break
                        }
                    }

                    // No match anywhere in the tail becomes an Error that every later step passes
                    // through unchanged.
                    if (eocdIndex == -1) {
                        TelnetroResult.Error(
                            ZipResourceException(ZipErrorType.END_OF_CENTRAL_DIRECTORY_SIGNATURE_NOT_FOUND),
                        )
                    } else {
                        // Create the EOCD record, together with the ZIP64 locator record when one precedes it.
                        TelnetroResult.Success(
                            EndOfCentralDirectoryRecord(
                                centralRecordBytes.sliceArray(eocdIndex until centralRecordBytes.size).asByteArray(),
                                if (eocdIndex > 20) {
                                    // The 20-byte ZIP64 locator must sit right before the EOCD, so
                                    // its signature is checked at eocdIndex - 20; the slice runs
                                    // to the end of the tail, not just 20 bytes.
                                    val possibleZip64ArchiveLocatorBytes = centralRecordBytes.sliceArray(
                                        (eocdIndex - 20) until centralRecordBytes.size
                                    )

                                    // ZIP64 end of central directory locator signature "PK\u0006\u0007".
                                    if (possibleZip64ArchiveLocatorBytes[0].equals(signature[0]) &&
                                        possibleZip64ArchiveLocatorBytes[1].equals(signature[1]) &&
                                        possibleZip64ArchiveLocatorBytes[2].equals(signature[3]) &&
                                        possibleZip64ArchiveLocatorBytes[3].equals(7.toUByte())
                                    ) {
                                        // A mismatched signature leaves the ZIP64 part null, so
                                        // step 2 falls back to the plain record.
                                        Zip64LocatorRecord(
                                            zip64LocatorBytes = centralRecordBytes.sliceArray(
                                                (eocdIndex - 20) until centralRecordBytes.size
                                            ),
                                        )
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                },
                            ),
                        )
                    }
                }
                is TelnetroResult.Error -> tailResult
            }

        // 2. Resolve the archive information, using the ZIP64 end of central directory when it can be read.
        val archiveResult: TelnetroResult<EndOfCentralDirectory> = when (eocdResult) {
            is TelnetroResult.Success -> runCatching {
                val eocd = eocdResult.data
                val archiveInformation: EndOfCentralDirectory = eocd.zip64Record?.let { record ->
                    if (record.reader.readUnsignedInt(16) > 1) {
                        /**
                         * Offset 16 of the locator holds the total disk count, and more than one
                         * disk means a split archive. Throwing inside runCatching turns this into
                         * an Error result instead of escaping readArchive.
                         */
                        throw ZipResourceException(ZipErrorType.MULTI_VOLUME_ZIP_UNSUPPORTED)
                    }

                    // If the ZIP64 end of central directory cannot be read, the failure is only
                    // logged and the plain EOCD is used, so parsing continues; this fallback does
                    // not run the disk-number check below.
                    when (val zip64EndOfCentralResult = record.readZip64EndOfCentralDirectory(chunkReader)) {
                        is TelnetroResult.Success -> zip64EndOfCentralResult.data
                        is TelnetroResult.Error -> {
                            val message = zip64EndOfCentralResult.exception.message
                                ?: zip64EndOfCentralResult.exception.toString()
                            // Logs only when the configured level's ordinal does not exceed that
                            // of ERROR.
                            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                                Log.e("TelnetroReaderFramework", message)
                            }
                            eocd
                        }
                    }
                } ?: run {
                    // Without a ZIP64 locator, the 16-bit disk number at offset 4 of the EOCD must
                    // be zero.
                    if (eocd.reader.readUnsignedShort(4) > 0) {
                        throw ZipResourceException(ZipErrorType.MULTI_VOLUME_ZIP_UNSUPPORTED)
                    }

                    eocd
                }

                TelnetroResult.Success(archiveInformation)
            }.getOrElse { error ->
                TelnetroResult.Error(error.toTelnetroException())
            }
            is TelnetroResult.Error -> eocdResult
        }

        // 3. Read the central directory bytes and index its entries.
        val entryIndexResult: TelnetroResult<EntryIndex> = when (archiveResult) {
            is TelnetroResult.Success -> {
                val archive = archiveResult.data
                when (
                    val centralDirectoryResult = chunkReader.readRange(
                        start = archive.centralDirectoryOffset,
                        end = archive.centralDirectoryOffset + archive.centralDirectorySize
                    )
                ) {
                    is TelnetroResult.Error -> centralDirectoryResult
                    is TelnetroResult.Success -> TelnetroResult.Success(
                        EntryIndex(options, centralDirectoryResult.data, archive, chunkReader),
                    )
                }
            }
            is TelnetroResult.Error -> archiveResult
        }

        // Only here does a failure change type: an Error from any earlier step is wrapped in a
        // ResourceProviderException.
        return when (entryIndexResult) {
            is TelnetroResult.Success -> {
                // And finally convert the entry index into a chunk map.
                val entryIndex = entryIndexResult.data
                // Runs keep their order, so an entry's runIndex, copied into startChunkIndex,
                // indexes this list directly.
                val chunks = entryIndex.runs.map { ByteRange(it.offset, it.offset + it.length) }
                // The signed span is the whole central directory; the first run containing all of
                // it is chosen, and if none does, a TelnetroException is thrown rather than
                // returned as an Error.
                val offset = entryIndex.source.centralDirectoryOffset
                val endOfCentralDirectory = offset + entryIndex.source.centralDirectorySize
                // Offsets are compared as unsigned values.
                val sha1ChecksumChunkIndex = entryIndex.runs.indexOfFirst { run ->
                    offset.toULong() >= run.offset.toULong() &&
                        endOfCentralDirectory.toULong() <= (run.offset + run.length).toULong()
                }.takeIf { it > -1 } ?: throw TelnetroException("The chunk used for ZIP archive signature calculation not found")

                // The signed range is made relative to that run: a run at 512 with the directory
                // at 900, size 80, gives start 388 and end 468.
                val beforeOffset = entryIndex.runs[sha1ChecksumChunkIndex].offset
                val archiveSignature = ZipArchiveSignature(
                    dataChunkIndex = sha1ChecksumChunkIndex,
                    sha1Hash = entryIndex.digest,
                    rangeWithinDataChunk = ByteRange(
                        start = offset - beforeOffset,
                        end = endOfCentralDirectory - beforeOffset,
                    ),
                )

                // Each cached chunk is keyed as "start-end" of its range, and copyOf gives the
                // result its own arrays.
                TelnetroResult.Success(
                    ChunkMap(
                        entries = entryIndex.entries.map {
                            // Span length and run offset are narrowed with toInt, which keeps only
                            // the low 32 bits.
                            ZipEntry(
                                entrySize = it.spanLength.toInt(),
                                startOffsetInChunk = it.runOffset.toInt(),
                                numChunks = it.runCount,
                                startChunkIndex = it.runIndex,
                                compressedSize = it.compressedSize,
                                path = it.fileName,
                                uncompressedSize = it.uncompressedSize,
                                compressionMethod = it.compressionMethod,
                            )
                        },
                        chunks = chunks,
                        signature = archiveSignature,
                    ) to chunkReader.cachedChunks.associate { dataChunk ->
                        "${dataChunk.range.start}-${dataChunk.range.end}" to dataChunk.data.asByteArray().copyOf()
                    },
                )
            }
            is TelnetroResult.Error -> TelnetroResult.Error(
                // Every failure is reported as a resource provider exception.
                ResourceProviderException(entryIndexResult.exception).toTelnetroException(),
            )
        }
    }

    /**
     * Verifies the SHA-1 hash of the signed range within the given data chunk and creates the resource provider.
     */
    @Suppress("MagicNumber")
    @Throws(ResourceProviderException::class, NoSuchAlgorithmException::class)
    fun createProvider(
        dataSourceBytes: ByteArray,
        archiveInformation: ChunkMap,
        dataSource: RandomAccessDataSource,
        chunkCacheSize: Int,
    ): ZipStreamResourceProvider {
        // Check the signature of the signed range within the data chunk.
        val range = archiveInformation.signature.rangeWithinDataChunk
        // Hashes only rangeWithinDataChunk, so dataSourceBytes must be the data chunk that range
        // is relative to; each byte becomes two lowercase hex digits, and the string must equal
        // the stored hash exactly.
        MessageDigest.getInstance("SHA-1").digest(
            dataSourceBytes.copyOfRange(range.start.toInt(), range.end.toInt()),
        ).joinToString(separator = "") { "%02x".format(it) }.let {
            if (it != archiveInformation.signature.sha1Hash) {
                throw ResourceProviderException("ZIP archive signature does not match", 0)
            }
        }

        // The provider starts with an empty chunk cache, not the chunks gathered by readArchive.
        return ZipStreamResourceProvider(
            dataSource = dataSource,
            zipArchiveInformation = archiveInformation,
            chunkCacheSize = chunkCacheSize,
            cachedChunks = emptyMap(),
        )
    }
}
