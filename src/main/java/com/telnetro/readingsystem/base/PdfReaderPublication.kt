package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

/** A loaded PDF publication: its options and metadata, and its content position timeline. */
interface PdfReaderPublication : ReaderPublication {
    var options: PdfReaderPublicationOptions
    val sourcePublicationMetadata: PdfPublicationMetadata

    suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: ((TelnetroProgressInfo) -> Unit)?,
    ): TelnetroResult<ContentPositionTimeline>
    fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (Throwable) -> Unit,
        progressCallback: (TelnetroProgressInfo) -> Unit,
    )
}

/** Metadata of a PDF publication (its document information). */
interface PdfPublicationMetadata : PublicationMetadata
