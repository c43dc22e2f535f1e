/* Stand-in for Firebase's Timestamp (not served here): a point in time as seconds and nanoseconds. */
package com.google.firebase;

import java.util.Date;

public class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() { return seconds; }

    public int getNanoseconds() { return nanoseconds; }

    public Date toDate() { return new Date(seconds * 1000 + nanoseconds / 1000000); }
}
