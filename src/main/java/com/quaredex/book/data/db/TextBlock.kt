package com.quaredex.book.data.db

import c6.k_2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextBlock(
    val start: Int,
    @get:k_2("stop") @set:k_2("stop") var end: Int
) {
    /**
     * Constructing with no arguments gives start 0 and end 0.
     */
    constructor() : this(0, 0)
}
