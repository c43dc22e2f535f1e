/*
 * Maps every engine event kind, from pointer, mouse, keyboard and drag events to licence-session
 * and media-element changes, to its JSON string and back. Parse matches by the wire string and not
 * by position, so the order of constants does not affect it.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * What happened in an engine event. Callers switch on ordinals (licence session events 18..22, pointer events 39..42), so the constants stand in alphabetical order of the wire names, the order those ordinals come from.
 */
enum class EngineEventDataType(val value: String) {
    AUXCLICK("AUXCLICK"),
    CLICK("CLICK"),
    CONTEXTMENU("CONTEXTMENU"),
    DBLCLICK("DBLCLICK"),
    DRAG("DRAG"),
    DRAGEND("DRAGEND"),
    DRAGENTER("DRAGENTER"),
    DRAGLEAVE("DRAGLEAVE"),
    DRAGOVER("DRAGOVER"),
    DRAGSTART("DRAGSTART"),
    DROP("DROP"),
    FOCUSIN("FOCUSIN"),
    FOCUSOUT("FOCUSOUT"),
    GOTPOINTERCAPTURE("GOTPOINTERCAPTURE"),
    INPUT("INPUT"),
    KEYDOWN("KEYDOWN"),
    KEYPRESS("KEYPRESS"),
    KEYUP("KEYUP"),
    /**
     * Ordinal 18; the five licence-session constants take 18 to 22, so adding or removing any
     * constant above this line shifts all of them.
     */
    LICENSE_READING_SESSION_BLOCKED("LICENSE_READING_SESSION_BLOCKED"),
    LICENSE_READING_SESSION_CONTINUED("LICENSE_READING_SESSION_CONTINUED"),
    LICENSE_READING_SESSION_OFFLINE("LICENSE_READING_SESSION_OFFLINE"),
    LICENSE_READING_SESSION_PENDING("LICENSE_READING_SESSION_PENDING"),
    LICENSE_READING_SESSION_STARTED("LICENSE_READING_SESSION_STARTED"),
    LOSTPOINTERCAPTURE("LOSTPOINTERCAPTURE"),
    MEDIA_ELEMENT_CURRENT_TIME_CHANGED("MEDIA_ELEMENT_CURRENT_TIME_CHANGED"),
    MEDIA_ELEMENT_INSIDE_VISIBLE_PAGES("MEDIA_ELEMENT_INSIDE_VISIBLE_PAGES"),
    MEDIA_ELEMENT_OUTSIDE_VISIBLE_PAGES("MEDIA_ELEMENT_OUTSIDE_VISIBLE_PAGES"),
    MEDIA_ELEMENT_PAUSED("MEDIA_ELEMENT_PAUSED"),
    MEDIA_ELEMENT_PLAY("MEDIA_ELEMENT_PLAY"),
    MEDIA_ELEMENT_READY("MEDIA_ELEMENT_READY"),
    MEDIA_ELEMENT_SEEKED("MEDIA_ELEMENT_SEEKED"),
    MEDIA_ELEMENT_WAITING("MEDIA_ELEMENT_WAITING"),
    MOUSEDOWN("MOUSEDOWN"),
    MOUSEENTER("MOUSEENTER"),
    MOUSELEAVE("MOUSELEAVE"),
    MOUSEMOVE("MOUSEMOVE"),
    MOUSEOUT("MOUSEOUT"),
    MOUSEOVER("MOUSEOVER"),
    MOUSEUP("MOUSEUP"),
    /**
     * POINTERCANCEL is ordinal 39 and POINTERUP is 42; GOTPOINTERCAPTURE (13) and
     * LOSTPOINTERCAPTURE (23) fall outside that range because of the alphabetical order.
     */
    POINTERCANCEL("POINTERCANCEL"),
    POINTERDOWN("POINTERDOWN"),
    POINTERMOVE("POINTERMOVE"),
    POINTERUP("POINTERUP"),
    /**
     * Last constant, ordinal 43; a new name that sorts after it can be appended without moving
     * either ordinal range.
     */
    SYNC_MEDIA_SEEKING("SYNC_MEDIA_SEEKING");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Looks up by value string, so a wrong wire name throws IOException instead of mapping to
         * a neighbouring ordinal.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventDataType =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for EngineEventDataType: '$node'")
    }
}
