/*
 * Yields the ranges of input between successive matches from getNextMatch, ending with the rest of
 * the input. hasNext and next share calcNext, which computes one range ahead and records it in
 * nextState (-1 not computed, 0 done, 1 ready).
 */
package text.scan

@Suppress("NAME_SHADOWING")
class MatchRangeIterator(private val sequence: DelimitedRangeSequence) : Iterator<IntRange> {
    var nextState: Int = -1
    var nextItem: IntRange? = null

    var counter: Int = 0
    var nextSearchIndex: Int = sequence.startIndex.coerceIn(0, sequence.input.length)
    var startIndex: Int = nextSearchIndex

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            // With a positive limit, the limit-th range takes the whole remainder, so at most
            // limit ranges are produced. Limit 2 on "a,b,c" split by commas gives 0..0 and then
            // 2..4.
            if (sequence.limit > 0 && ++counter >= sequence.limit || nextSearchIndex > sequence.input.length) {
                nextItem = startIndex..sequence.input.lastIndex
                nextSearchIndex = -1
            } else {
                val match = sequence.getNextMatch(sequence.input, nextSearchIndex)
                if (match == null) {
                    nextItem = startIndex..sequence.input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val (index, length) = match
                    nextItem = startIndex.rangeUntil(index)
                    startIndex = index + length
                    // A zero-length match moves the search on by one, so the same position is not
                    // matched forever.
                    nextSearchIndex = startIndex + (if (length == 0) 1 else 0)
                }
            }

            nextState = 1
        }
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calcNext()
        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem as IntRange
        // Clean next to avoid keeping reference on yielded instance
        nextItem = null
        nextState = -1
        return result
    }
}
