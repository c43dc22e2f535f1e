package com.telnetro.readingsystem.base

import app.range.BoundingClientRect
import app.reader.content.PageSpreadSlot
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import locator.SimpleLocatorData

/** The visible pages a reader view shows (a PDF's pages are visible pages too). */
typealias PdfPageVisibleContent = VisiblePage

/** A page the reader view currently shows, with the content range it holds. */
interface VisiblePage {
    val boundingClientRect: BoundingClientRect?
    val pageSpreadSlot: PageSpreadSlot
    val rangeLocator: SimpleLocatorData
    val readerDocumentIndexInSpine: Int
    val startLocator: SimpleLocatorData

    /** The rectangles of the content visible on this page, optionally only of the given locator. */
    suspend fun fetchRectsForVisibleContent(
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions,
    ): TelnetroResult<VisibleContentRectsResultData>

    fun fetchRectsForVisibleContent(
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions,
        onSuccess: (VisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /** Selects the given content on this page, as the user would. */
    suspend fun setContentSelection(locator: SimpleLocatorData): TelnetroResult<Unit>

    fun setContentSelection(
        locator: SimpleLocatorData,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    )
}
