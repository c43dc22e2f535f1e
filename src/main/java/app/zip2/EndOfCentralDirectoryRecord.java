/*
 * Exposes classic end-of-central-directory fields read from a byte array, widening each into an
 * unsigned long for EndOfCentralDirectory callers.
 */
package app.zip2;

import app.db.session.ByteReader;
import app.zip64.Zip64LocatorRecord;

public final class EndOfCentralDirectoryRecord implements EndOfCentralDirectory {
    public final Zip64LocatorRecord zip64Record;
    public final ByteReader reader;

    public EndOfCentralDirectoryRecord(byte[] bArr, Zip64LocatorRecord zip64Record) {
        this.zip64Record = zip64Record;
        this.reader = new ByteReader(bArr, 22);
    }

    @Override
    public long getCentralDirectoryOffset() {
        // Masking with 0xffffffffL keeps the 32-bit field unsigned, so a stored value that reads
        // as -1 becomes 4294967295 rather than a negative offset.
        return this.reader.readInt(16) & 0xffffffffL;
    }

    @Override
    public long getCentralDirectorySize() {
        return this.reader.readInt(12) & 0xffffffffL;
    }

    @Override
    public long getTotalEntries() {
        return this.reader.readShort(10) & 0xffffL;
    }
}
