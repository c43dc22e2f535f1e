/*
 * Describes one video segment: an initial flag, start and end positions and string artifact keys;
 * Firebase stores end under the name "stop".
 */
package com.quaredex.book.data.db

import com.google.firebase.database.PropertyName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoBlock(
        val isInitial: Boolean = false,
        val start: Int = 0,
        @get:PropertyName("stop") @set:PropertyName("stop") var end: Int = 0,
        val artifactKeys: Map<String, String> = emptyMap()
) {
    enum class SceneType(val value: String) {
        IDLE("idle"),
        CUTSCENE("cutscene")
    }
}
