package com.telnetro.readingsystem.base

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions

/**
 * Loads an EPUB whose resources come from a resource provider (for example a zip read in
 * ranges). The hash signature identifies the publication to the licence check.
 */
class EpubResourceProviderLoadConfig(
    val resourceProvider: ResourceProvider,
    val readingSessionOptions: ReadingSessionOptions,
    val readerPublicationOptions: EpubReaderPublicationOptions = EpubReaderPublicationOptions(),
    val hashSignature: String,
    val encryptionMethods: List<EncryptionMethod> = emptyList(),
)
