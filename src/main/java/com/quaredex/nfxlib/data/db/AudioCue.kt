/*
 * Audio cue tied to a word range and read from JSON through AudioCueGlueAdapter; validity is
 * computed once at construction and is not serialized.
 */
package com.quaredex.nfxlib.data.db

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class AudioCue(
    val audioType: AudioType,
    val file: String,
    val startWord: Int,
    val endWord: Int,
    val fadeIn: Float,
    val fadeOut: Float
) {

    @Keep @Suppress("unused")
    enum class AudioType {
        ONCE_IN_RANGE,
        LOOP_IN_RANGE,
        ONCE,
    }
    @Transient
    var valid: Boolean = true
        private set

    /**
     * Example: startWord 3 with endWord 3 is invalid, as are the adapter defaults of -1 words or
     * an empty file.
     */
    init {
        valid = file.isNotEmpty() and !file.isBlank() &&
                startWord >= 0 &&
                endWord > 0 &&
                startWord < endWord
    }

    companion object {
        @JvmField @Suppress("unused")
        val JSON_ADAPTERS = Moshi.Builder().apply {
            add(AudioCueGlueAdapter())
        }
    }
}
