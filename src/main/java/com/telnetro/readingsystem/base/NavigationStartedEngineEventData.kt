/*
 * Represents a navigation-started event from the reader view engine, with a NavigationAction and
 * two flags, and converts it to and from Jackson JSON. serialize appends
 * dueToRenderingConfigChanged, navigationAction and replacedOngoingNavigation after the superclass
 * entries into an object the caller has opened; parse reads the same keys back and throws
 * IOException for any that is missing, except objectType.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public class NavigationStartedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.NAVIGATION_STARTED_ENGINE_EVENT,
    type: EngineEventDataType,
    public val dueToRenderingConfigChanged: Boolean,
    public val navigationAction: NavigationAction,
    public val replacedOngoingNavigation: Boolean

) : ReaderViewEngineEventData(objectType, type)  {

    @Throws(IOException::class)
    public override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("dueToRenderingConfigChanged")
        generator.writeBoolean(this.dueToRenderingConfigChanged)
        generator.writeFieldName("navigationAction")
        // NavigationAction.serialize is called without braces, so it must write a complete value,
        // the same as in NavigationEndedEngineEventData.
        this.navigationAction.serialize(generator)
        generator.writeFieldName("replacedOngoingNavigation")
        generator.writeBoolean(this.replacedOngoingNavigation)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): NavigationStartedEngineEventData {
            // Without objectType, NAVIGATION_STARTED_ENGINE_EVENT is used; a present value is kept
            // as parsed.
            val objectTypeNode = node.get("objectType")
            val objectType = objectTypeNode?.let {
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.NAVIGATION_STARTED_ENGINE_EVENT
            val typeNode = node.get("type")
                ?: throw IOException("JsonParser: Property missing when parsing NavigationStartedEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            val dueToRenderingConfigChangedNode =
                node.get("dueToRenderingConfigChanged")
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationStartedEngineEventData: 'dueToRenderingConfigChanged'")
            // asBoolean does not reject non-boolean values, so a present flag of the wrong type,
            // such as the number 0, reads as false rather than throwing.
            val dueToRenderingConfigChanged = dueToRenderingConfigChangedNode.asBoolean()
            val navigationActionNode =
                node.get("navigationAction")
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationStartedEngineEventData: 'navigationAction'")
            // The node goes to NavigationAction.parse unchecked, so any JSON shape is passed on
            // and that parser decides what it accepts.
            val navigationAction = NavigationAction.parse(navigationActionNode)
            val replacedOngoingNavigationNode =
                node.get("replacedOngoingNavigation")
                    ?: throw IOException("JsonParser: Property missing when parsing NavigationStartedEngineEventData: 'replacedOngoingNavigation'")
            val replacedOngoingNavigation = replacedOngoingNavigationNode.asBoolean()
            return NavigationStartedEngineEventData(
                objectType,
                type,
                dueToRenderingConfigChanged,
                navigationAction,
                replacedOngoingNavigation
            )
        }
    }
}
