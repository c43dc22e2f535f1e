/*
 * Describes a scene by name and video, with optional next name, text and branch list.
 */
package app.scene

data class Scene(
    val name: String,
    val video: String,
    val next: String?,
    val text: String?,
    val branches: ArrayList<Branch>?,
)
