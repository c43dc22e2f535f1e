package app.zip2

/** What is wrong with a ZIP archive; code is the error type a ZipResourceException carries. */
enum class ZipErrorType(val code: String) {
    END_OF_CENTRAL_DIRECTORY_SIGNATURE_NOT_FOUND("endOfCentralDirectorySignatureNotFound"),
    INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE("invalidCentralDirectoryFileHeaderSignature"),
    INVALID_START_END_OFFSETS("invalidStartEndOffsets"),
    INVALID_ZIP64_END_OF_CENTRAL_DIRECTORY_SIGNATURE("invalidZip64EndOfCentralDirectorySignature"),
    MULTI_VOLUME_ZIP_UNSUPPORTED("multiVolumeZipUnsupported"),
}
