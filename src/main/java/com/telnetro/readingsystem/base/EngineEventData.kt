/*
 * Holds the common header of engine events, an object type and an event type, and converts it to
 * and from JSON. serialize writes both fields into an object the caller has already opened, and
 * parse rebuilds an instance from an ObjectNode.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Base attributes for the engine event data
 *
 * @property objectType the object type of the data
 */
open class EngineEventData internal constructor(internal open val objectType: com.telnetro.readingsystem.base.EngineEventDataObjectType = com.telnetro.readingsystem.base.EngineEventDataObjectType.ENGINE_EVENT, val type: com.telnetro.readingsystem.base.EngineEventDataType) {
    /**
     * Open so that subclasses can append their own fields after these two.
     */
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("objectType")
        this.objectType.serialize(generator)
        generator.writeFieldName("type")
        this.type.serialize(generator)
    }
    companion object {
        fun parse(node: ObjectNode): EngineEventData {
            // objectType falls back to ENGINE_EVENT when it is absent, while a missing type throws
            // IOException.
            return EngineEventData(objectType = if (node["objectType"] == null) com.telnetro.readingsystem.base.EngineEventDataObjectType.ENGINE_EVENT else com.telnetro.readingsystem.base.EngineEventDataObjectType.parse(node["objectType"]), type = if (node["type"] != null) com.telnetro.readingsystem.base.EngineEventDataType.parse(node["type"]) else throw IOException("JsonParser: Property missing when parsing EngineEventData: 'type'"))
        }
    }
}
