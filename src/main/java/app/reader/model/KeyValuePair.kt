package app.reader.model

/**
 * Represents a key-value pair.
 */
data class KeyValuePair(val key: String, val value: String?)
