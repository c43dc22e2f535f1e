package app.zip64

import app.db.session.ByteReader
import app.zip2.ChunkReader
import app.zip2.EndOfCentralDirectory
import app.zip2.Zip64EndOfCentralDirectoryRecord
import app.zip2.ZipResourceException
import com.telnetro.core.io.TelnetroResult

/**
 * The ZIP64 end-of-central-directory locator (20 bytes before the plain record): where the ZIP64
 * record lies (offset 8) and how many disks the archive spans (offset 16).
 */
internal class Zip64LocatorRecord(zip64LocatorBytes: UByteArray) {
    val reader = ByteReader(zip64LocatorBytes.asByteArray(), LOCATOR_SIZE)

    /** Reads and checks the ZIP64 record the locator points at. */
    fun readZip64EndOfCentralDirectory(chunkReader: ChunkReader): TelnetroResult<EndOfCentralDirectory> {
        val offset = reader.readUInt64(8)
        return when (val result = chunkReader.readRange(offset, offset + RECORD_SIZE)) {
            is TelnetroResult.Success -> try {
                TelnetroResult.Success(Zip64EndOfCentralDirectoryRecord(result.data.asByteArray()))
            } catch (e: ZipResourceException) {
                TelnetroResult.Error(e)
            }
            is TelnetroResult.Error -> result
        }
    }

    private companion object {
        const val LOCATOR_SIZE = 20
        const val RECORD_SIZE = 56L
    }
}
