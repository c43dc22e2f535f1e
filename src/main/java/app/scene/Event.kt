/*
 * Records a word with an integer location and a Double timestamp.
 */
package app.scene

data class Event(
    val location: Int,
    val word: String,
    val timestamp: Double,
)
