/*
 * Carries the progress of a swipe navigation gesture as JSON. serialize writes the base class's
 * fields and then nine gesture fields as flat keys, and parse reads them back from an ObjectNode.
 * None of the gesture fields is nullable, so every key must be present on input, and a missing one
 * raises an IOException that names it. objectType is the only optional key and falls back to the
 * swipe-progress value. The pending action is handed to NavigationAction in both directions, while
 * every other gesture value is a double.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

class SwipeNavigationGestureProgressEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SWIPE_NAVIGATION_GESTURE_PROGRESS_ENGINE_EVENT,
    type: EngineEventDataType,
    val animationProgress: Double,
    val deltaX: Double,
    val deltaY: Double,
    val pendingNavigationAction: NavigationAction,
    val relativeDeltaClientX: Double,
    val relativeDeltaClientY: Double,
    val relativeDeltaScreenX: Double,
    val relativeDeltaScreenY: Double
) : ReaderViewEngineEventData(objectType, type) {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // The base class's keys are written before these, all into one object that the caller
        // opens and closes.
        super.serialize(generator)
        generator.writeFieldName("animationProgress")
        generator.writeNumber(this.animationProgress)
        generator.writeFieldName("deltaX")
        generator.writeNumber(this.deltaX)
        generator.writeFieldName("deltaY")
        generator.writeNumber(this.deltaY)
        // No writeStartObject surrounds this call, so whatever NavigationAction.serialize emits is
        // the complete value of this key.
        generator.writeFieldName("pendingNavigationAction")
        this.pendingNavigationAction.serialize(generator)
        generator.writeFieldName("relativeDeltaClientX")
        generator.writeNumber(this.relativeDeltaClientX)
        generator.writeFieldName("relativeDeltaClientY")
        generator.writeNumber(this.relativeDeltaClientY)
        generator.writeFieldName("relativeDeltaScreenX")
        generator.writeNumber(this.relativeDeltaScreenX)
        generator.writeFieldName("relativeDeltaScreenY")
        generator.writeNumber(this.relativeDeltaScreenY)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SwipeNavigationGestureProgressEngineEventData {
            // Only objectType tolerates absence; its default keeps input that was written without
            // it parseable.
            val objectTypeNode = node.get("objectType")
            val objectType = if (objectTypeNode == null) {
                EngineEventDataObjectType.SWIPE_NAVIGATION_GESTURE_PROGRESS_ENGINE_EVENT
            } else {
                EngineEventDataObjectType.parse(objectTypeNode)
            }
            // Keys are checked in this order, so when several are missing, the error names only
            // the first one reached.
            val typeNode = node.get("type") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            // asDouble gives 0.0 for a non-numeric node instead of failing. For example, an
            // animationProgress of "abc" parses as 0.0, while the numeric string "0.5" parses as
            // 0.5.
            val animationProgressNode = node.get("animationProgress") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'animationProgress'")
            val animationProgress = animationProgressNode.asDouble()
            val deltaXNode = node.get("deltaX") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'deltaX'")
            val deltaX = deltaXNode.asDouble()
            val deltaYNode = node.get("deltaY") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'deltaY'")
            val deltaY = deltaYNode.asDouble()
            // Unlike the numbers, the action node is passed on without a type check, so
            // NavigationAction.parse decides which shapes it accepts.
            val pendingNavigationActionNode = node.get("pendingNavigationAction") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'pendingNavigationAction'")
            val pendingNavigationAction = NavigationAction.parse(pendingNavigationActionNode)
            val relativeDeltaClientXNode = node.get("relativeDeltaClientX") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'relativeDeltaClientX'")
            val relativeDeltaClientX = relativeDeltaClientXNode.asDouble()
            val relativeDeltaClientYNode = node.get("relativeDeltaClientY") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'relativeDeltaClientY'")
            val relativeDeltaClientY = relativeDeltaClientYNode.asDouble()
            val relativeDeltaScreenXNode = node.get("relativeDeltaScreenX") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'relativeDeltaScreenX'")
            val relativeDeltaScreenX = relativeDeltaScreenXNode.asDouble()
            val relativeDeltaScreenYNode = node.get("relativeDeltaScreenY") ?: throw IOException("JsonParser: Property missing when parsing SwipeNavigationGestureProgressEngineEventData: 'relativeDeltaScreenY'")
            val relativeDeltaScreenY = relativeDeltaScreenYNode.asDouble()
            // Named arguments keep the four same-typed relative deltas from being swapped by
            // position.
            return SwipeNavigationGestureProgressEngineEventData(
                objectType = objectType,
                type = type,
                animationProgress = animationProgress,
                deltaX = deltaX,
                deltaY = deltaY,
                pendingNavigationAction = pendingNavigationAction,
                relativeDeltaClientX = relativeDeltaClientX,
                relativeDeltaClientY = relativeDeltaClientY,
                relativeDeltaScreenX = relativeDeltaScreenX,
                relativeDeltaScreenY = relativeDeltaScreenY
            )
        }
    }
}
