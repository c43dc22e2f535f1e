/*
 * Base sync-media object reference that carries only its type and serializes it as a single field.
 * The class is open so subclasses can extend serialize, but parse always builds this base class.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

open class SyncMediaObjectRef(val type: SyncMediaObjectRefType) {
    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type"); this.type.serialize(generator)
    }
    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaObjectRef {
            val typeNode = node["type"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaObjectRef: 'type'")
            val type = SyncMediaObjectRefType.parse(typeNode)
            return SyncMediaObjectRef(type)
        }
    }
}
