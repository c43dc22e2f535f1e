/*
 * Public suspend wrapper that passes a content locator and options to fetchRectsForVisibleContent
 * and returns its result.
 */
package app.reader

import com.telnetro.readingsystem.base.VisibleContentRectsOptions

suspend fun VisiblePageImpl.fetchVisibleContentRects(
    contentLocator: locator.SimpleLocatorData,
    options: VisibleContentRectsOptions
): Any? {
    return fetchRectsForVisibleContent(contentLocator, options)
}
