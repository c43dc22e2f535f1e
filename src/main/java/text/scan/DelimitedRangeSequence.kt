/*
 * A lazy sequence of the ranges between delimiter matches; each iterator call starts a fresh
 * MatchRangeIterator over these fields.
 */
package text.scan

class DelimitedRangeSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> {
        return MatchRangeIterator(this)
    }
}
