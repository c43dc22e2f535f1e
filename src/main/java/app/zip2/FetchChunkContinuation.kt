/*
 * Rebuilds a ZIP stream resource provider from serialized archive information, running on the IO
 * dispatcher. The stored value must start with a four-byte marker and version byte 1, followed by
 * a JSON ArchiveHeader. The size recorded in that header must match the source. The chunk the
 * header names as its data chunk is then fetched and passed with the chunk map to
 * ZipArchiveReader.createProvider. Every exception is returned as a TelnetroResult.Error.
 */
package app.zip2

import android.util.Log
import app.archive.ArchiveHeader
import app.resource.encrypted.ResourceProviderException
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.toTelnetroException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchChunkContinuation(
    source: RandomAccessDataSource,
    rawValue: UByteArray,
    index: Int,
): TelnetroResult<ZipStreamResourceProvider> = withContext(Dispatchers.IO) {
    try {
        // At least one byte must follow the five-byte prefix for a header to be parsed.
        if (rawValue.size <= 5) {
            throw ResourceProviderException(INVALID_ARCHIVE, 0)
        }

        val headerString = String(rawValue.copyOfRange(0, 4).asByteArray(), Charsets.UTF_8)

        if (headerString != "CZAI") {
            throw ResourceProviderException(INVALID_ARCHIVE, 0)
        } else if (rawValue[4] != 0x01.toUByte()) {
            throw ResourceProviderException(INVALID_ARCHIVE, 0)
        }

        val headerData = rawValue.copyOfRange(5, rawValue.size).asByteArray()

        val header =(jacksonObjectMapper().readValue(headerData, object : TypeReference<ArchiveHeader>() {}) as ArchiveHeader)

        val chunkMap = header.information

        // This check runs before any fetch, so a source of the wrong size fails without reading
        // chunk data.
        if (source.size != header.bytesRead) {
            throw ResourceProviderException("Data source size differs from the stored archive information", 0)
        }

        val startOffset = chunkMap.chunks[chunkMap.signature.dataChunkIndex].start
        val endOffset = chunkMap.chunks[chunkMap.signature.dataChunkIndex].end
        val localHeaderData = source.fetchChunk(startOffset, endOffset)

        val gotChunkData = localHeaderData.size.toLong()
        val expectedSize = endOffset - startOffset

        // A chunk of unexpected length is only logged, not rejected; the provider is still built
        // from whatever bytes came back.
        if (gotChunkData != expectedSize) {
            val message = "Expected RandomAccessDataSource.fetchChunk($startOffset, $endOffset) " +
                "to return $expectedSize bytes of data. " +
                "Actually got ${localHeaderData.size} bytes."
            // Logs only when the configured WebView log level's ordinal is at or below ERROR's.
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                Log.e("TelnetroReaderFramework", message)
            }
        }

        TelnetroResult.Success(
            ZipArchiveReader.createProvider(localHeaderData, chunkMap, source, index)
        )
    } catch (e: Exception) {
        // Parsing, validation and fetch failures are all wrapped in ResourceProviderException
        // before conversion.
        TelnetroResult.Error(ResourceProviderException(e).toTelnetroException())
    }
}

private const val INVALID_ARCHIVE = "Invalid serialized ZIP archive information"
