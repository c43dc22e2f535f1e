/*
 * Converts one AudioCueGlueJson into an AudioCue; Moshi reads the JSON into that class first and
 * then calls this method. Snake_case keys win over their camelCase counterparts, and missing
 * values fall to defaults that AudioCue marks invalid.
 */
package com.quaredex.nfxlib.data.db

import com.squareup.moshi.FromJson
import text.toFileName

internal class AudioCueGlueAdapter {
    @FromJson fun audioCue(glueJson: AudioCueGlueJson): AudioCue =
        AudioCue(
            audioType = when {
                // Without artifactKey, loop with a nonzero count loops, loop with zero or no count
                // plays once in range, anything else plays once.
                glueJson.artifactKey == null -> {
                    if (glueJson.audioType == "loop") {
                        if ((glueJson.count ?: 0) != 0) {
                            AudioCue.AudioType.LOOP_IN_RANGE
                        } else {
                            AudioCue.AudioType.ONCE_IN_RANGE
                        }
                    } else {
                        AudioCue.AudioType.ONCE
                    }
                }
                // isLoop outranks isRangedCue; isLoop null with isRangedCue true gives
                // ONCE_IN_RANGE.
                glueJson.isLoop ?: false -> AudioCue.AudioType.LOOP_IN_RANGE
                glueJson.isRangedCue ?: false -> AudioCue.AudioType.ONCE_IN_RANGE
                else -> AudioCue.AudioType.ONCE
            },
            file = glueJson.file ?: glueJson.artifactKey?.toFileName() ?: "",
            startWord = glueJson.start_word ?: glueJson.start ?: -1,
            endWord = glueJson.end_word ?: glueJson.stop ?: -1,
            fadeIn = glueJson.fade_in ?: glueJson.fadeIn ?: 0f,
            fadeOut = glueJson.fade_out ?: glueJson.fadeOut ?: 0f)
}
