/*
 * Bundles the inputs for a load. Callers must supply a random-access data source and
 * reading-session options. Publication options and ZIP resource provider options default to new
 * instances, and encryption methods default to an empty list.
 */
package com.telnetro.readingsystem.base

import app.zip.ZipResourceProviderOptions
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions

class EpubRandomAccessDataSourceLoadConfig(
    val publicationDataSource: RandomAccessDataSource,
    /** The options to apply to the reading session. */
    val readingSessionOptions: ReadingSessionOptions,
    val readerPublicationOptions: EpubReaderPublicationOptions = EpubReaderPublicationOptions(),
    val encryptionMethods : List<EncryptionMethod> = emptyList(),

    val zipResourceProviderOptions: ZipResourceProviderOptions = ZipResourceProviderOptions()
){

}
