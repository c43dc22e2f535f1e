/*
 * Pair of start and end ints; the database sees `end` under the name "stop", and the no-argument
 * constructor yields (0, 0).
 */
package com.quaredex.book.data.db

import com.google.firebase.database.PropertyName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextBlock(
    val start: Int,
    @get:PropertyName("stop") @set:PropertyName("stop") var end: Int
) {
    constructor() : this(0, 0)
}
