/*
 * Holds the on/off state of nine keyboard modifier keys and converts it to and from JSON with
 * Jackson. serialize writes nine boolean fields with no surrounding braces, so the caller supplies
 * the enclosing object, as KeyboardEngineEventData does for its "modifiers" field. parse requires
 * every one of the nine keys and throws IOException naming the first missing one.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * As a data class, two instances with the same nine flags are equal and hash alike, whatever
 * object they came from.
 */
public data class KeyboardModifierStates (
    public val alt: Boolean,
    public val altGraph: Boolean,
    public val capsLock: Boolean,
    public val control: Boolean,
    public val meta: Boolean,
    public val numLock: Boolean,
    public val os: Boolean,
    public val scrollLock: Boolean,
    public val shift: Boolean,
) {
    /**
     * Only field/value pairs are emitted, in a fixed order matching the constructor; calling this
     * outside an open JSON object fails in the generator because a field name needs an object
     * context.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {

        generator.writeFieldName("alt")
        generator.writeBoolean(alt)

        generator.writeFieldName("altGraph")
        generator.writeBoolean(altGraph)

        generator.writeFieldName("capsLock")
        generator.writeBoolean(capsLock)

        generator.writeFieldName("control")
        generator.writeBoolean(control)

        generator.writeFieldName("meta")
        generator.writeBoolean(meta)

        generator.writeFieldName("numLock")
        generator.writeBoolean(numLock)

        generator.writeFieldName("os")
        generator.writeBoolean(os)

        generator.writeFieldName("scrollLock")
        generator.writeBoolean(scrollLock)

        generator.writeFieldName("shift")
        generator.writeBoolean(shift)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): KeyboardModifierStates {
            // Each flag goes through Jackson's asBoolean, which converts rather than validates: a
            // JSON true or the text "true" gives true, a number gives true only when it is
            // non-zero, and other values give false.
            val alt = if (node.get("alt") != null) {
                val altNode = node.get("alt")
                altNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'alt'")
            }
            val altGraph = if (node.get("altGraph") != null) {
                val altGraphNode = node.get("altGraph")
                altGraphNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'altGraph'")
            }
            val capsLock = if (node.get("capsLock") != null) {
                val capsLockNode = node.get("capsLock")
                capsLockNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'capsLock'")
            }
            val control = if (node.get("control") != null) {
                val controlNode = node.get("control")
                controlNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'control'")
            }
            val meta = if (node.get("meta") != null) {
                val metaNode = node.get("meta")
                metaNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'meta'")
            }
            val numLock = if (node.get("numLock") != null) {
                val numLockNode = node.get("numLock")
                numLockNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'numLock'")
            }
            val os = if (node.get("os") != null) {
                val osNode = node.get("os")
                osNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'os'")
            }
            val scrollLock = if (node.get("scrollLock") != null) {
                val scrollLockNode = node.get("scrollLock")
                scrollLockNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'scrollLock'")
            }
            val shift = if (node.get("shift") != null) {
                val shiftNode = node.get("shift")
                shiftNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardModifierStates: 'shift'")
            }
            // All nine values are Booleans, so the compiler cannot catch swapped positions; the
            // order must stay alt, altGraph, capsLock, control, meta, numLock, os, scrollLock,
            // shift.
            return KeyboardModifierStates(alt, altGraph, capsLock, control, meta, numLock, os, scrollLock, shift)
        }
    }
}
