/*
 * Splits a string into lines lazily, treating \n, \r and \r\n each as one break. hasNext finds the
 * next break and caches it in state, so next can slice without searching again.
 */
package text.scan

class LineIterator(private val string: String) : Iterator<String> {
    private var state = 0 /* 0 = not computed, 1 = next line ready, 2 = done */

    private var lineStart = 0
    private var lineEnd = 0
    private var lineBreakLength = 0

    override fun hasNext(): Boolean {
        if (state != 0)
            return state == 1
        // A negative length means the last line had no break after it, so iteration ends here. A
        // trailing break instead yields one more empty line, as in "a\n" giving "a" and then "".
        if (lineBreakLength < 0) {
            state = 2
            return false
        }

        // Without a further line break the line runs to the end of the string
        var lineEndIndex = string.length
        var breakLength = -1
        var i = lineStart

        while (i < string.length) {
            val c = string[i]
            if (c == '\n' || c == '\r') {
                lineEndIndex = i
                breakLength = if (c == '\r' && string.getOrNull(i + 1) == '\n') {
                    2
                } else {
                    1
                }
                break
            }
            i++
        }

        state = 1
        lineBreakLength = breakLength
        lineEnd = lineEndIndex
        return true
    }

    override fun next(): String {
        if (!hasNext())
            throw NoSuchElementException()
        state = 0
        val index = lineStart
        val length = lineBreakLength
        lineStart = lineEnd + length
        return string.substring(index, lineEnd)
    }
}
