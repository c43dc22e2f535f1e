/*
 * Turns the TelnetroResult that each archive reader returns into either a ready
 * ZipResourceProvider or the error's own exception. Callers therefore never inspect a result, and
 * a failure reaches them unwrapped and unchanged.
 */
package com.telnetro.core.io

import app.zip.ZipResourceProviderOptions
import app.zip2.ZipArchiveReader
import app.zip2.ZipStreamResourceProvider
import app.zip2.fetchChunkContinuation

/**
 * Builds ZipResourceProviders: from the archive itself (its central directory is read through
 * the data source) or from archive information serialized before. Failures are thrown.
 */
internal object ZipResourceProviderImpl {
    /**
     * The archive read yields a pair. Its first part goes before the chunk cache size and its
     * second part after it, in the order ZipStreamResourceProvider's constructor takes them.
     */
    fun create(dataSource: RandomAccessDataSource, options: ZipResourceProviderOptions): ZipResourceProvider =
        when (val result = ZipArchiveReader.readArchive(dataSource, options)) {
            is TelnetroResult.Success -> ZipStreamResourceProvider(
                dataSource,
                result.data.first,
                options.chunkCacheSize,
                result.data.second,
            )
            is TelnetroResult.Error -> throw result.exception
        }

    /**
     * Skips reading the archive again. The saved bytes are handed over as unsigned bytes, and the
     * provider comes back already built.
     */
    suspend fun create(
        dataSource: RandomAccessDataSource,
        serializedZipArchiveInformation: ByteArray,
        chunkCacheSize: Int,
    ): ZipResourceProvider =
        when (val result = fetchChunkContinuation(dataSource, serializedZipArchiveInformation.asUByteArray(), chunkCacheSize)) {
            is TelnetroResult.Success -> result.data
            is TelnetroResult.Error -> throw result.exception
        }
}
