package com.quaredex.book.data.db.search

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string ties a property to its hyphenated JSON name, so the key strings, not the
 * property names, must match the payload exactly. Each list is declared non-null.
 */
data class SuggesterSearchResponse(
        @SerializedName("authors-suggester")
        val authorSuggester: ArrayList<SuggesterSearchResponseObject>,
        @SerializedName("illustrators-suggester")
        val illustratorsSuggester: ArrayList<SuggesterSearchResponseObject>,
        @SerializedName("people-suggester")
        val peopleSuggester: ArrayList<SuggesterSearchResponseObject>,
        @SerializedName("series-suggester")
        val seriesSuggester: ArrayList<SuggesterSearchResponseObject>,
        @SerializedName("subcategory-suggester")
        val subcategorySuggester: ArrayList<SuggesterSearchResponseObject>,
        @SerializedName("tags-suggester")
        val tagsSuggester: ArrayList<SuggesterSearchResponseObject>,
        @SerializedName("title-suggester")
        val titleSuggester: ArrayList<SuggesterSearchResponseObject>
) {
    override fun toString() =
            "SuggesterSearchResponse(authorSuggester=$authorSuggester, illustratorsSuggester=$illustratorsSuggester, peopleSuggester=$peopleSuggester, seriesSuggester=$seriesSuggester, subcategorySuggester=$subcategorySuggester, tagsSuggester=$tagsSuggester, titleSuggester=$titleSuggester)"
}
