/*
 * Represents a navigation-ended event from the reader view engine, carrying only a
 * NavigationAction beside the common fields, and converts it to and from Jackson JSON. serialize
 * appends navigationAction after the superclass entries into an object the caller has opened, and
 * parse reads it back, requiring every key except objectType.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class NavigationEndedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.NAVIGATION_ENDED_ENGINE_EVENT,
    type: EngineEventDataType,
    public val navigationAction: NavigationAction

) : ReaderViewEngineEventData(objectType, type)  {

    @Throws(IOException::class)
    public override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("navigationAction")
        // No braces are opened here, so NavigationAction.serialize writes the whole value itself,
        // and parse hands the node to NavigationAction.parse without an object check.
        this.navigationAction.serialize(generator)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): NavigationEndedEngineEventData {
            // Without objectType, NAVIGATION_ENDED_ENGINE_EVENT is used; a present value is kept
            // as parsed.
            val objectTypeNode = node.get("objectType")
            val objectType = objectTypeNode?.let {
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.NAVIGATION_ENDED_ENGINE_EVENT
            val typeNode = node.get("type")
                ?: throw IOException("JsonParser: Property missing when parsing NavigationEndedEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            val navigationActionNode =
                node.get("navigationAction")
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationEndedEngineEventData: 'navigationAction'")
            val navigationAction = NavigationAction.parse(navigationActionNode)
            return NavigationEndedEngineEventData(objectType, type, navigationAction)
        }
    }
}
