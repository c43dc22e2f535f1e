/*
 * Pairs a result id and its MatchedOn with an optional NfxMediaPreview.
 */
package com.quaredex.book.data.db.search

data class Result(val id: String, val matchedOn: MatchedOn, val nfxMediaPreview: NfxMediaPreview?)
