package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException
import db.Callback2
import app.resource.encrypted.ResourceProviderException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.ResourceMetadata
import app.util.launchWithCallbacks
import app.zip.ChunkMap
import app.zip.ZipResourceProviderOptions

interface ZipResourceProvider : ResourceProvider {
    val chunkCacheSize: Int
    override val resourceManifest: List<ResourceMetadata>

    /**
     * Reading this property can throw, not just computing it.
     */
    @get:Throws(ResourceProviderException::class)
    val serializedZipArchiveInformation: ByteArray

    val zipArchiveInformation: ChunkMap

    companion object {
        /**
         * Callback form of the suspend create below. It runs on a new Main-dispatcher scope that
         * is not returned, so the caller cannot cancel it. The outcome reaches onSuccess or
         * onError through launchWithCallbacks.
         */
        fun create(
            dataSource: RandomAccessDataSource,
            serializedZipArchiveInformation: ByteArray,
            chunkCacheSize: Int = 16000000,
            onSuccess: (ZipResourceProvider) -> Unit,
            onError: (TelnetroException) -> Unit,
        ) {
            // Runs the creation from the main scope and reports the outcome through the callbacks
            launchWithCallbacks(
                CoroutineScope(Dispatchers.Main),
                { TelnetroResult.Success(create(dataSource, serializedZipArchiveInformation, chunkCacheSize)) },
                onSuccess,
                onError,
            )
        }

        suspend fun create(
            dataSource: RandomAccessDataSource,
            serializedZipArchiveInformation: ByteArray,
            chunkCacheSize: Int = 16000000,
        ): ZipResourceProvider {
            // Building the provider runs on the IO dispatcher, so a call from the main thread does
            // not block it.
            return withContext(Dispatchers.IO) {
                ZipResourceProviderImpl.create(dataSource, serializedZipArchiveInformation, chunkCacheSize)
            }
        }

        /**
         * Builds from options instead of previously serialized archive information.
         */
        suspend fun create(
            dataSource: RandomAccessDataSource,
            zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions(),
        ): ZipResourceProvider {
            return withContext(Dispatchers.IO) {
                ZipResourceProviderImpl.create(dataSource, zipResourceProviderOptions)
            }
        }
    }
}
