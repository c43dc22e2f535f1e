/*
 * Holds the required user token and optional publication token for a reading session, and writes
 * and reads them as fields of a JSON object the caller opens.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class ReadingSessionOptions(
  val publicationToken: String? = null,
  val userToken: String,
) {
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    // An unset publicationToken is omitted rather than written as null, and parse turns the absent
    // key back into null.
    if (publicationToken !== null) {
      generator.writeFieldName("publicationToken")
      generator.writeString(publicationToken)
    }

    generator.writeFieldName("userToken")
    generator.writeString(userToken)
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): ReadingSessionOptions {
      val publicationTokenNode = node.get("publicationToken")
      val publicationTokenValue = publicationTokenNode?.asText()
      val userTokenNode = node.get("userToken")
      // userToken has no default, so a missing key fails with IOException.
      if (userTokenNode === null) {
        throw IOException("JsonParser: Property missing when parsing ReadingSessionOptions: 'userToken'")
      }
      val userTokenValue = userTokenNode.asText()
      return ReadingSessionOptions(
        publicationToken = publicationTokenValue,
        userToken = userTokenValue,
      )
    }
  }
}
