/*
 * Reads a ZIP64 end-of-central-directory record from a byte array. The constructor rejects a
 * buffer whose leading int does not match the signature, so every getter reads its 64-bit field
 * from a buffer that has already been checked.
 */
package app.zip2;

import app.db.session.ByteReader;

public final class Zip64EndOfCentralDirectoryRecord implements EndOfCentralDirectory {
    public final ByteReader reader;

    public Zip64EndOfCentralDirectoryRecord(byte[] bArr) throws ZipResourceException {
        this.reader = new ByteReader(bArr, 22);
        // ZIP64 end of central directory record signature
        if (this.reader.readInt(0) != 101075792) {
            throw new ZipResourceException(ZipErrorType.INVALID_ZIP64_END_OF_CENTRAL_DIRECTORY_SIGNATURE, null);
        }
    }

    @Override
    public long getCentralDirectoryOffset() {
        // The long is returned without a mask, so a value with its top bit set comes back
        // negative.
        return this.reader.readLong(48);
    }

    @Override
    public long getCentralDirectorySize() {
        return this.reader.readLong(40);
    }

    @Override
    public long getTotalEntries() {
        return this.reader.readLong(32);
    }
}
