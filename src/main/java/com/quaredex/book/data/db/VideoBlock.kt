package com.quaredex.book.data.db

import c6.k_2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoBlock(
        val isInitial: Boolean = false,
        val start: Int = 0,
        @get:k_2("stop") @set:k_2("stop") var end: Int = 0,
        val artifactKeys: Map<String, String> = emptyMap()
) {
    /**
     * Each constant carries its lowercase string in value, e.g. CUTSCENE holds "cutscene".
     */
    enum class SceneType(val value: String) {
        IDLE("idle"),
        CUTSCENE("cutscene")
    }
}
