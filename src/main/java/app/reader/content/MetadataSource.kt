package app.reader.content

/** Which kind of publication a metadata list was read from. */
enum class MetadataSource {
    EPUB_PUBLICATION_METADATA,
    PDF_PUBLICATION_METADATA,
    WP_PUBLICATION_METADATA,
}
