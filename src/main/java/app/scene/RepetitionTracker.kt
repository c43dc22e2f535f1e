package app.scene

/**
 * Tells a child repeating words already read from a real step forward. [repeatedWords] are the
 * words the corpus holds more than once; [recentWords] are the new words of the last check.
 */
class RepetitionTracker(corpus: List<String>) {
    val repeatedWords: Set<String> = corpus.groupingBy { it }.eachCount().filter { it.value > 1 }.keys
    var recentWords: List<String> = emptyList()

    /** True when every matched word (counted with repeats) was already in the history. */
    fun isRepetitive(matched: List<String>, history: List<String>): Boolean {
        val left = history.toMutableList()
        recentWords = matched.filter { !left.remove(it) }
        return matched.isNotEmpty() && recentWords.isEmpty()
    }
}
