/*
 * A scene parsed through Moshi. A scene is interactive when it has text or branches.
 */
package com.quaredex.book.data.db

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scene(
  var name: String,
  val video: String,
  val audio: List<AudioEvent>?,
  val text: String?,
  val next: String?,
  val branches: List<Branch>?
) {
    /**
     * This builds an empty scene whose audio is an empty list, not null.
     */
    constructor() : this("", "", listOf<AudioEvent>(), null, null, null)

    fun isInteractive(): Boolean = text != null || branches != null
}
