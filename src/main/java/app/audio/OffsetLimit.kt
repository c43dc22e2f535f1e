package app.audio

/**
 * A duration on the audio timeline that may be unknown: TimeMillis when known, TimeUnset when a
 * file's length is not known yet.
 */
abstract class OffsetLimit

/**
 * Where a piece of audio ends in its file: TimeTicks at a known time, TimeEndOfSource when it
 * plays to the end of the file.
 */
abstract class SegmentEnd

/** The same classes under the names the sync-media player uses for them. */
typealias KnownOffsetLimit = TimeMillis
typealias UnknownOffsetLimit = TimeUnset
typealias KnownEnd = TimeTicks
typealias UnknownEnd = TimeEndOfSource
