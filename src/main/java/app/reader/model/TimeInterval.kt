package app.reader.model

/**
 * A class used to represent a time interval (measured in milliseconds).
 */
data class TimeInterval(val startMs: Int, val endMs: Int?)
