/* Stand-in for Firebase's Timestamp (com.google.firebase:firebase-common, not served here): a point in time
 * as whole seconds and nanoseconds, as Firestore documents store it. */
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Timestamp(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1_000_000);
    }

    public long getSeconds() { return seconds; }

    public Date toDate() { return new Date(seconds * 1000L + nanoseconds / 1_000_000); }
}
