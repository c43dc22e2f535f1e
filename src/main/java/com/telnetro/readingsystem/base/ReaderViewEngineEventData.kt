/*
 * Represents a reader-view engine event with no fields beyond its base class, defaulting the
 * object type to READER_VIEW_ENGINE_EVENT, and rebuilds such events from a parsed JSON object.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

open class ReaderViewEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.READER_VIEW_ENGINE_EVENT,
    type: EngineEventDataType,
) : EngineEventData(objectType, type) {
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
    }

    companion object {
        fun parse(node: ObjectNode): ReaderViewEngineEventData {
            // An absent objectType falls back to READER_VIEW_ENGINE_EVENT, the same default the
            // constructor uses.
            val objectType = node["objectType"]?.let {
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.READER_VIEW_ENGINE_EVENT
            // Unlike objectType, type has no default, so a missing field aborts parsing with an
            // IOException.
            val type = node["type"]?.let { EngineEventDataType.parse(it) }
                ?: throw IOException("JsonParser: Property missing when parsing ReaderViewEngineEventData: 'type'")

            return ReaderViewEngineEventData(
                objectType = objectType,
                type = type,
            )
        }
    }
}
