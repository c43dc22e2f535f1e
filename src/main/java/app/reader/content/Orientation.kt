package app.reader.content

/** The orientation a publication prefers (rendition:orientation). */
enum class Orientation(val value: String) {
    AUTO("auto"),
    LANDSCAPE("landscape"),
    PORTRAIT("portrait");

    val key: String get() = value
}
