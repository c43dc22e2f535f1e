package app.zip2

import app.bytes.slice
import app.db.session.ByteReader

internal class CentralDirectoryEntry(data: UByteArray) {
    var runIndex = -1
    var runOffset = 0L

    val compressionMethod: Int

    var compressedSize: Long
    var uncompressedSize: Long

    val nextEntryOffset: Int

    var localHeaderOffset: Long
    var spanLength = 0L
    var runCount = 0

    val fileName: String

    init {
        if (data.size < ZIP_DIRECTORY_HEADER_SIZE) {
            throw ZipResourceException(ZipErrorType.INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE, null)
        }

        val view = ByteReader(data.asByteArray(), 22)

        if (view.readUInt32(0) != CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE) {
            throw ZipResourceException(ZipErrorType.INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE, null)
        }

        // CRC-32, read but not verified
        view.readUInt32(offset = 16)

        // If the value of any of the fields in either the previous record or the trailing record are FFFFh or FFFFFFFFh,
        // the ZIP64 format record should be searched for the actual value.
        // Compressed size 20	32bit            Unsigned Compressed Size
        compressedSize = view.readUInt32(offset = 20).toLong()
        // Uncompressed size 24	32bit            Unsigned Uncompressed Size
        uncompressedSize = view.readUInt32(offset = 24).toLong()

        val fileNameLength = view.readUInt16(28)

        // Start from the end of CDFH
        val offset = ZIP_DIRECTORY_HEADER_SIZE + fileNameLength

        var extraFieldLength = view.readUInt16(30)

        // Rest of the CDFH
        val fileCommentLength = view.readUInt16(32)

        nextEntryOffset = offset + extraFieldLength + fileCommentLength

        // The name, extra fields and comment must lie within the central directory data
        if (nextEntryOffset > data.size) {
            throw ZipResourceException(ZipErrorType.INVALID_CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE, null)
        }

        // Rest of the fields
        val flag = view.readUInt16(8)

        val isFileNameEncodedWithUTF8Charset = flag and 0x800 != 0

        compressionMethod = view.readUInt16(10)

        localHeaderOffset = view.readUInt32(42).toLong() and 0xFFFFFFFFL

        val fileNameSlice = data.slice(ZIP_DIRECTORY_HEADER_SIZE..<offset)

        fileName = if (isFileNameEncodedWithUTF8Charset) {
            String(fileNameSlice.toByteArray(), Charsets.UTF_8)
        } else {
            // Each byte is converted with the codepage 437 table in CodePage437Table.
            fileNameSlice.map { CodePage437Table.codePoints[it.toInt()].toChar() }.joinToString("")
        }

        // When the uncompressedSize, compressedSize or localFileHeaderOffset fields are
        // set to 0xFFFFFFFF, then a 64-bit extended field follows.
        var fieldOffset = offset
        while (extraFieldLength > 0) {
            val id = view.readUInt16(fieldOffset)
            val size = view.readUInt16(fieldOffset + 2)

            if (id == EXTENDED_INFO_FIELD_ID) {
                var extPos = fieldOffset + 4

                if (uncompressedSize == 0xFFFFFFFFL) {
                    uncompressedSize = view.readUInt64(extPos)
                    extPos += 8
                }
                if (compressedSize == 0xFFFFFFFFL) {
                    compressedSize = view.readUInt64(extPos)
                    extPos += 8
                }
                if (localHeaderOffset == 0xFFFFFFFFL) {
                    localHeaderOffset = view.readUInt64(extPos)
                }
            }

            // Each extra field has a 4-byte header (id and size) before its data
            fieldOffset += size + 4
            extraFieldLength -= size + 4
        }
    }

    companion object {
        private const val ZIP_DIRECTORY_HEADER_SIZE: Int = 46
        private const val CENTRAL_DIRECTORY_FILE_HEADER_SIGNATURE = 0x02014b50u
        private const val EXTENDED_INFO_FIELD_ID = 0x0001
    }
}
