package app.reader

import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import locator.SimpleLocatorData

/**
 * Suspend block that moves the reader view to the given locator.
 */
internal fun ReaderViewImpl.goToBlock(
    locator: SimpleLocatorData,
    options: ReaderViewGotoOptions,
) = suspend {
    // Navigation starts only when the returned block is invoked.
    goTo(locator, options)
}
