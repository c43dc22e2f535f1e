package app.ui.collections

/** The order a collection's items are shown in, as last chosen in its sort dialog. */
enum class SortOrder {
    CURATED,
    POPULAR,
    RELEASE_DATE,
    A_Z,
    Z_A,
}
