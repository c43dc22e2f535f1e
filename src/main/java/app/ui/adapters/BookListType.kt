package app.ui.adapters

/** Which vote list a [BookListAdapter] shows; the adapter picks layout and binding by ordinal. */
enum class BookListType { WINNING_BOOK, VOTABLE_BOOK }
