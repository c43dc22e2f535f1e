/*
 * Pairs a nullable label with a required name.
 */
package com.quaredex.book.data.db.search

data class Tag(
         val label: String?,
         val name: String
) {
    override fun toString(): String {
        // Builds the text by reassigning one local; a null label prints as null, giving
        // Tag(label=null, name=x).
        var mResponse = "Tag("
        mResponse = "${mResponse}label=$label"
        mResponse = "$mResponse, name=$name"
        mResponse = "$mResponse)"
        return mResponse
    }
}
