package app.reader.content

/** A publication's or document's rendition layout, as the EPUB rendition:layout property names it. */
enum class Layout(val value: String) {
    PRE_PAGINATED("pre-paginated"),
    REFLOWABLE("reflowable");

    val key: String get() = value
}
