package app.reader.content

/** When two pages are shown side by side (rendition:spread). */
enum class SyntheticSpreadBehavior(val value: String) {
    AUTO("auto"),
    BOTH("both"),
    LANDSCAPE("landscape"),
    NONE("none");

    val key: String get() = value
}
