package app.scene

/**
 * A match of spoken words in a word list: [location] is the index of the last matched word,
 * [caret] maps search positions to columns, [details] holds the scores SentenceMatcher computed.
 */
class MatchResult(val location: Int, val caret: Map<Int, Int>, val details: Map<String, Any>) {
    @Suppress("UNCHECKED_CAST")
    fun matchedIndices(): List<Int> = details["matchedLocations"] as List<Int>
}
