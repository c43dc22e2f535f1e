package app.ui.adapters

/** Which browse row a MultiTypeAdapter of view type 0 shows: seasonal or standard categories. */
enum class BrowseObjectType { SEASONAL_VIEW_OBJECT, STANDARD_VIEW_OBJECT }
