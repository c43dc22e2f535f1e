/*
 * Describes one audio cue over a range of words for both Moshi and Firebase. The PropertyName
 * annotations map getters and setters to the stored names artifactKey, start, stop, fadeIn,
 * fadeOut, isRangedCue and isLoop. The secondary constructors build blocks without a type, event
 * label or flags. audioCue() converts a block into an AudioCue.
 */
package com.quaredex.book.data.db

import com.quaredex.nfxlib.data.db.AudioCue
import com.google.firebase.database.PropertyName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoundBlock(
  val type: String,
  var audioType: AudioCue.AudioType,
  @get:PropertyName("artifactKey") @set:PropertyName("artifactKey") var file: String?,
  @get:PropertyName("start") @set:PropertyName("start") var start_word: Int,
  @get:PropertyName("stop") @set:PropertyName("stop") var end_word: Int,
  @get:PropertyName("fadeIn") @set:PropertyName("fadeIn") var fade_in: Float?,
  @get:PropertyName("fadeOut") @set:PropertyName("fadeOut") var fade_out: Float?,
  @get:PropertyName("isRangedCue") @set:PropertyName("isRangedCue") var isRangedCue: Boolean,
  @get:PropertyName("isLoop") @set:PropertyName("isLoop") var isLoop: Boolean,
  val event_label: Map<String, Any>?
) {
  /**
   * Takes parameters under the stored names. It sets type to empty, event_label to null and both
   * flags to false.
   */
  constructor(
    audioType: AudioCue.AudioType,
    artifactKey: String?,
    start: Int,
    stop: Int,
    fadeIn: Float?,
    fadeOut: Float?
  ) : this (
      type = "",
      audioType = audioType,
      file = artifactKey,
      start_word = start,
      end_word = stop,
      fade_in = fadeIn,
      fade_out = fadeOut,
      event_label = null,
      isRangedCue = false,
      isLoop = false
  )

  /**
   * Gives a ONCE block with an empty file, a zero word range and zero fades.
   */
  constructor() : this (
      type = "",
      audioType = AudioCue.AudioType.ONCE,
      file = "",
      start_word = 0,
      end_word = 0,
      fade_in = 0.0f,
      fade_out = 0.0f,
      event_label = null,
      isRangedCue = false,
      isLoop = false
  )

  /**
   * A null file becomes an empty string and null fades become 0.0f. So a block built with fadeIn =
   * null yields a cue with a fade-in of 0.0f.
   */
  fun audioCue() = AudioCue(audioType, file ?: "", start_word, end_word, fade_in ?: 0.0f,
      fade_out ?: 0.0f)
}
