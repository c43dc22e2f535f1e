/*
 * Holds chunk and cache size settings, with defaults, for writing as JSON.
 */
package app.zip

import com.fasterxml.jackson.core.JsonGenerator

data class ZipResourceProviderOptions(
	val chunkCacheSize: Int = 16_000_000,
	val maxChunkSize: Int = 400_000,
	val preferredChunkSize: Int = 100_000,
) {

	/**
	 * Writes fields only, so the caller must have opened the enclosing JSON object.
	 */
	fun serialize(generator: JsonGenerator) {
		generator.writeFieldName("chunkCacheSize")
		generator.writeNumber(this.chunkCacheSize)

		generator.writeFieldName("maxChunkSize")
		generator.writeNumber(this.maxChunkSize)

		generator.writeFieldName("preferredChunkSize")
		generator.writeNumber(this.preferredChunkSize)
	}
}
