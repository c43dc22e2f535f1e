package app.manifest

/** What was wrong with a publication's data; errorType is the text a TelnetroException carries. */
enum class PublicationErrorCode(val errorType: String) {
    INVALID_MANIFEST("InvalidManifest"),
    INVALID_RESOURCE_URL("InvalidResourceUrl"),
    MANIFEST_NOT_FOUND("ManifestNotFound"),
    PARSE_ERROR("ParseError")
}
