/*
 * Moves the reader one page back; does nothing without a readerView.
 */
package app.ebook

suspend fun goToPreviousPage(readerFragment: EbookFragment) {
    readerFragment.readerView?.previous()
}
