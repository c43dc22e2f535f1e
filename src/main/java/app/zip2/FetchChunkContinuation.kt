package app.zip2

import android.util.Log
import app.archive.ArchiveHeader
import app.resource.encrypted.InvalidArchiveException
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

public actual suspend fun fetchChunkContinuation(
    source: RandomAccessDataSource,
    rawValue: UByteArray,
    index: Int,
): TelnetroResult<ResourceProvider> = withContext(Dispatchers.IO) {
    try {
        if (rawValue.size <= 5) {
            throw InvalidArchiveException()
        }

        val headerString = String(rawValue.copyOfRange(0, 4).asByteArray(), Charsets.UTF_8)

        if (headerString != "CZAI") {
            throw InvalidArchiveException()
        } else if (rawValue[4] != 0x01.toUByte()) {
            throw InvalidArchiveException()
        }

        val headerData = rawValue.copyOfRange(5, rawValue.size).asByteArray()

        val header =(jacksonObjectMapper().readValue(headerData, object : TypeReference<ArchiveHeader>() {}) as ArchiveHeader)

        val chunkMap = header.chunkMap

        if (source.size != header.size) {
            throw ResourceProviderException()
        }

        val startOffset = chunkMap.ranges[chunkMap.rangeIndex.index].start
        val endOffset = chunkMap.ranges[chunkMap.rangeIndex.index].end
        val localHeaderData = source.fetchChunk(startOffset, endOffset)

        val gotChunkData = localHeaderData.size.toLong()
        val expectedSize = endOffset - startOffset

        if (gotChunkData != expectedSize) {
            val message = "Expected RandomAccessDataSource.fetchChunk($startOffset, $endOffset) " +
                "to return $expectedSize bytes of data. " +
                "Actually got ${localHeaderData.size} bytes."
            if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                Log.e("TelnetroReaderFramework", message)
            }
        }

        TelnetroResult.Success(
            ZipArchiveReader.createProvider(localHeaderData, chunkMap, source, index)
        )
    } catch (e: Exception) {
        TelnetroResult.Error(ResourceProviderException(e).toTelnetroException())
    }
}
