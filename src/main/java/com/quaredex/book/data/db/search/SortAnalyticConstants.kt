/*
 * Pairs each sort option with its String value; the values mix snake_case and camelCase, so match
 * them exactly.
 */
package com.quaredex.book.data.db.search

enum class SortAnalyticConstants(val value: String) {
    TITLE_A("title_a"),
    TITLE_Z("title_z"),
    RELEVANCE("relevance"),
    POPULARITY_SCORE("popularityScore"),
    INITIAL_PUBLISH_DATE("initialNfxPublishDate"),
    DEFAULT("default")
}
