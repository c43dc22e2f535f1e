package app.reader2

suspend fun previousPage(fragment: DisplayBookFragment) {
    // Does nothing without a reader view; unlike previousArrowPress, plays no animation.
    fragment.readerView?.previous()
}
