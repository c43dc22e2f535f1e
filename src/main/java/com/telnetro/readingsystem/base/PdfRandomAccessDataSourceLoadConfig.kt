package com.telnetro.readingsystem.base

import app.pdf.PdfPublicationOptions
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions

/** Loads a PDF read in ranges from a data source. */
class PdfRandomAccessDataSourceLoadConfig(
    val publicationDataSource: RandomAccessDataSource,
    val readingSessionOptions: ReadingSessionOptions,
    val readerPublicationOptions: PdfReaderPublicationOptions = PdfReaderPublicationOptions(),
    val publicationOptions: PdfPublicationOptions = PdfPublicationOptions(),
)
