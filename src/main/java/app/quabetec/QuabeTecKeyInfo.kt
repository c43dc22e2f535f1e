/*
 * Key info with an optional list of retrieval methods; null differs from empty.
 */
package app.quabetec

data class QuabeTecKeyInfo(val retrievalMethods: ArrayList<QuabeTecKeyRetrievalMethod>?)
