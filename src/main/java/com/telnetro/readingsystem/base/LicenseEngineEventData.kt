/*
 * Converts a license event, which carries a publication token, a user token and an optional
 * reason, to and from JSON as an engine event. serialize appends its three fields after the
 * superclass fields inside an object the caller has opened. parse requires every key except
 * objectType and accepts a JSON null only for reason.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class LicenseEngineEventData(
    internal override val objectType: EngineEventDataObjectType = EngineEventDataObjectType.LICENSE_ENGINE_EVENT,
    type: EngineEventDataType,
    public val publicationToken: String,
    public val reason: String?,
    public val userToken: String,
) : EngineEventData(objectType, type) {

    @Throws(IOException::class)
    public override fun serialize(generator: JsonGenerator) {
        // The superclass fields are written before the license fields.
        super.serialize(generator)

        generator.writeFieldName("publicationToken")
        generator.writeString(publicationToken)

        // A null reason is still written as a key with a null value, because parse throws when the
        // "reason" key is absent.
        if (reason != null) {
            generator.writeFieldName("reason")
            generator.writeString(reason)
        } else {
            generator.writeNullField("reason")
        }

        generator.writeFieldName("userToken")
        generator.writeString(userToken)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): LicenseEngineEventData {
            // Without an objectType the event is taken to be a license event.
            val objectType = if (node.get("objectType") == null) {
                EngineEventDataObjectType.LICENSE_ENGINE_EVENT
            } else {
                EngineEventDataObjectType.parse(node.get("objectType"))
            }
            val type = if (node.get("type") != null) {
                EngineEventDataType.parse(node.get("type"))
            } else {
                throw IOException("JsonParser: Property missing when parsing LicenseEngineEventData: 'type'")
            }
            val publicationToken = if (node.get("publicationToken") != null) {
                val publicationTokenNode = node.get("publicationToken")
                publicationTokenNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing LicenseEngineEventData: 'publicationToken'")
            }
            // A missing key throws, {"reason": null} gives null, and any other value is taken
            // through asText, so {"reason": 3} becomes "3".
            val reason = if (node.get("reason") != null) {
                if (node.get("reason").isNull) {
                    null
                } else {
                    val reasonNode = node.get("reason")
                    reasonNode.asText()
                }

            } else {
                throw IOException("JsonParser: Property missing when parsing LicenseEngineEventData: 'reason'")
            }
            val userToken = if (node.get("userToken") != null) {
                val userTokenNode = node.get("userToken")
                userTokenNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing LicenseEngineEventData: 'userToken'")
            }
            return LicenseEngineEventData(objectType, type, publicationToken, reason, userToken)
        }
    }
}
