/*
 * Analytics event with a required name and a params map that defaults to empty.
 */
package com.quaredex.book.data.db

import app.analytics2.AnalyticsValue

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    val name: String,
    val params: Map<String, AnalyticsValue> = emptyMap()
)
