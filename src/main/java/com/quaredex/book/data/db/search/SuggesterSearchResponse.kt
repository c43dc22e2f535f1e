package com.quaredex.book.data.db.search

import java.util.ArrayList
import serialization.JsonKey

/**
 * Each JsonKey string ties a property to its hyphenated JSON name, so the key strings, not the
 * property names, must match the payload exactly. Each list is declared non-null.
 */
data class SuggesterSearchResponse(
        @JsonKey("authors-suggester")
        val authorSuggester: ArrayList<SuggesterSearchResponseObject>,
        @JsonKey("illustrators-suggester")
        val illustratorsSuggester: ArrayList<SuggesterSearchResponseObject>,
        @JsonKey("people-suggester")
        val peopleSuggester: ArrayList<SuggesterSearchResponseObject>,
        @JsonKey("series-suggester")
        val seriesSuggester: ArrayList<SuggesterSearchResponseObject>,
        @JsonKey("subcategory-suggester")
        val subcategorySuggester: ArrayList<SuggesterSearchResponseObject>,
        @JsonKey("tags-suggester")
        val tagsSuggester: ArrayList<SuggesterSearchResponseObject>,
        @JsonKey("title-suggester")
        val titleSuggester: ArrayList<SuggesterSearchResponseObject>
) {
    override fun toString() =
            "SuggesterSearchResponse(authorSuggester=$authorSuggester, illustratorsSuggester=$illustratorsSuggester, peopleSuggester=$peopleSuggester, seriesSuggester=$seriesSuggester, subcategorySuggester=$subcategorySuggester, tagsSuggester=$tagsSuggester, titleSuggester=$titleSuggester)"
}
