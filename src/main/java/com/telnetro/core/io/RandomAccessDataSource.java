package com.telnetro.core.io;

/**
 * Bytes of a publication file that are read in ranges (e.g. over HTTP with Range requests), so a
 * large file never has to be held whole. A Java interface so Kotlin callers read {@code size}.
 */
public interface RandomAccessDataSource {
    /** The file's length in bytes. */
    long getSize();

    /** The bytes from start (inclusive) to end (exclusive). */
    byte[] fetchChunk(long start, long end);
}
