/*
 * Moves the reader one page forward; does nothing without a readerView.
 */
package app.ebook

suspend fun goToNextPage(readerFragment: EbookFragment) {
    readerFragment.readerView?.next()
}
