package app.scene

/** One spoken word placed at a corpus [index] (-1 when unplaced), with the time it was heard. */
data class TimedSegment(val index: Int, val word: String, val continuity: Double)
