/*
 * Pairs a text with a next string; Scene holds lists of these.
 */
package app.scene

data class Branch(
    val text: String,
    val next: String,
)
