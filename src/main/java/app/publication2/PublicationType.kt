package app.publication2

/** The kind of a loaded publication, as the renderer names it. */
enum class PublicationType(val value: String) {
    EPUB("EPUB"),
    PDF("PDF"),
}
