/*
 * One key retrieval method, with an optional type and an optional URI.
 */
package app.quabetec

data class QuabeTecKeyRetrievalMethod(val type: String?, val uri: String?)
