package app.reader.content

/** How content flows (rendition:flow): in pages or scrolled. */
enum class FlowMode(val value: String) {
    AUTO("auto"),
    PAGINATED("paginated"),
    SCROLLED_CONTINUOUS("scrolled-continuous"),
    SCROLLED_DOC("scrolled-doc");

    val key: String get() = value
}
