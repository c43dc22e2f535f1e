/*
 * Holds two word lists with the insertion, deletion and substitution counts between them.
 */
package app.scene

data class SentenceEditDistance(
    val source: List<String>,
    val destination: List<String>,
    val insertionCount: Int,
    val deletionCount: Int,
    val substitutionCount: Int,
)
