/*
 * Turns a decoded SoundBlockJson into a SoundBlock through Moshi's @FromJson hook, choosing
 * between two input shapes. A non-empty artifactKey selects the start/stop/fadeIn/fadeOut fields;
 * otherwise the type/file/start_word/end_word fields are used. Each branch works out the AudioType
 * from its own flags and asserts its required fields with !!, so a missing one throws
 * NullPointerException.
 */
package com.quaredex.book.data.db

import com.quaredex.nfxlib.data.db.AudioCue.AudioType.LOOP_IN_RANGE
import com.quaredex.nfxlib.data.db.AudioCue.AudioType.ONCE
import com.quaredex.nfxlib.data.db.AudioCue.AudioType.ONCE_IN_RANGE
import com.squareup.moshi.FromJson
import text.toFileName

class SoundBlockGlueJsonAdapter {
    @FromJson
    fun fromSoundBlockJson(soundblockJson: SoundBlockJson): SoundBlock {
        return with(soundblockJson) {
            if (!artifactKey.isNullOrEmpty()) {
                SoundBlock(
                    audioType = when {
                        // isLoop is tested before isRangedCue, so isLoop=true with
                        // isRangedCue=true still gives LOOP_IN_RANGE. A null flag counts as false,
                        // so both null gives ONCE.
                        isLoop == true -> LOOP_IN_RANGE
                        isRangedCue == true -> ONCE_IN_RANGE
                        else -> ONCE
                    },
                    artifactKey = artifactKey.toFileName(),
                    start = start!!,
                    stop = stop!!,
                    fadeIn = fadeIn,
                    fadeOut = fadeOut
                )

            } else {
                // In this shape, type, start_word and end_word must be present, and isRangedCue
                // and isLoop are always set to false, whatever audioType holds.
                SoundBlock(
                    type = type!!,
                    audioType = when (audioType) {
                        "loop" ->
                            if (count != 0) {
                                // A null count is not 0, so count=null or count=3 gives
                                // LOOP_IN_RANGE, and only count=0 gives ONCE_IN_RANGE. Any
                                // audioType other than "loop", null included, gives ONCE.
                                LOOP_IN_RANGE
                            } else {
                                ONCE_IN_RANGE
                            }
                        else -> ONCE
                    },
                    file = file,
                    start_word = start_word!!,
                    end_word = end_word!!,
                    fade_in = fade_in,
                    fade_out = fade_out,
                    isRangedCue = false,
                    isLoop = false,
                    event_label = event_label
                )
            }
        }
    }
}
