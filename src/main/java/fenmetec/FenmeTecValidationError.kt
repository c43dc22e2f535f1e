/*
 * Pairs a validation message with the optional HeaderTypeReference it concerns.
 */
package fenmetec

data class FenmeTecValidationError(val property: HeaderTypeReference?, val message: String)
