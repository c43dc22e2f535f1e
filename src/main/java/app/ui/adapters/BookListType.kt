package app.ui.adapters

/** Which card a list of votable books shows; the ordinal picks layout and binding. */
enum class BookListType {
    WINNING_BOOK,
    VOTABLE_BOOK,
}
