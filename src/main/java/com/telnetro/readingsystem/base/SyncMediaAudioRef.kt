/*
 * Serializes and parses an audio reference in sync media that holds a millisecond start, an
 * optional end and an object index. The AUDIO reference type is fixed by the constructor rather
 * than read from JSON.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

class SyncMediaAudioRef(
    val endMs: Int?,
    val objectIndex: Int,
    val startMs: Int
) : SyncMediaObjectRef(SyncMediaObjectRefType.AUDIO) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        val endMs = this.endMs
        // A null endMs is written as an explicit JSON null, because parse requires the key to
        // exist and only then accepts null.
        if (endMs != null) {
            generator.writeFieldName("endMs")
            generator.writeNumber(endMs)
        } else {
            generator.writeNullField("endMs")
        }
        generator.writeFieldName("objectIndex")
        generator.writeNumber(this.objectIndex)
        generator.writeFieldName("startMs")
        generator.writeNumber(this.startMs)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaAudioRef {
            val endMsNode = node.get("endMs") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaAudioRef: 'endMs'")
            // asInt truncates, so 1500.7 ms reads as 1500, and a non-numeric value reads as 0
            // rather than failing.
            val endMs = if (endMsNode.isNull) null else endMsNode.asInt()
            val objectIndexNode = node.get("objectIndex") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaAudioRef: 'objectIndex'")
            val objectIndex = objectIndexNode.asInt()
            val startMsNode = node.get("startMs") ?: throw IOException("JsonParser: Property missing when parsing SyncMediaAudioRef: 'startMs'")
            val startMs = startMsNode.asInt()

            return SyncMediaAudioRef(
                endMs = endMs,
                objectIndex = objectIndex,
                startMs = startMs
            )
        }
    }
}
