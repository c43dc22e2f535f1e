package app.ui.adapters

/** Which item layout a media list draws its rows with (MediaListAdapter picks layout and art by it). */
enum class SearchItemLayout {
    SHELF_SQUARE,
    CAROUSEL,
    SHELF_VIDEO,
    SHELF_BIG_SQUARE,
    COLLECTION_VIDEO,
}
