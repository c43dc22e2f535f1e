/*
 * Supplies a position range for a millisecond timestamp, plus a duration and a seekable flag.
 */
package app.timeline2;

public interface TimelineSource {

    PositionPair rangeAt(long currentTimestampMs);

    long getDuration();

    boolean isSeekable();
}
