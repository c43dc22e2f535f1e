/*
 * Formats one byte as two lowercase hex digits, such as 0a.
 */
package app.encryption

private val hexFormatter = { byte: Byte -> String.format("%02x", byte) }
