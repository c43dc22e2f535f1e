package app.ui.adapters

/**
 * Which item layout a media list draws its rows with (MediaListAdapter): book carousel, square
 * shelf, big square shelf (phones), video shelf, or the single-column video list of a video
 * collection.
 */
enum class SearchItemLayout { CAROUSEL, SHELF_SQUARE, SHELF_BIG_SQUARE, VIDEO_SHELF, COLLECTION_VIDEO }
