package app.scene

/**
 * A half-open range of corpus word indices (start inclusive, end exclusive): an audio cue's
 * words, a text block or a short block. Ranges are sorted by [key], their start.
 */
data class EffectRange(val start: Int, val end: Int) {
    val key: Int get() = start
}
