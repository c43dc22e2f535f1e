/*
 * A renderer description for the view channel that writes itself through a Jackson JsonGenerator.
 * Each subclass binds one type constant to one options class. serialize writes the shared frame
 * and calls serializeOptions only for the inner fields. For example, SpreadSwipe(3, opts) yields
 * {"type":"SPREAD_SWIPE","id":3,"options":{…}}.
 */
package com.telnetro.nativebridge.message.view

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.SingleDocumentScrollRendererOptions
import com.telnetro.readingsystem.renderer.SinglePageSwipeRendererOptions
import com.telnetro.readingsystem.renderer.SpreadSwipeRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import java.io.IOException

/** A renderer as the view channel sends it: its kind, id and options. */
sealed class RendererConfiguration(val type: String, val id: Int) {
    /**
     * Implementations write only fields, with no braces, because serialize has already opened the
     * options object and will close it.
     */
    protected abstract fun serializeOptions(generator: JsonGenerator)

    /** Writes a whole object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // The start call must come first, since Jackson rejects field writes outside an object
        // context.
        generator.writeStartObject()
        generator.writeStringField("type", type)
        generator.writeNumberField("id", id)
        // A field name followed by a nested object gives "options": {…}.
        generator.writeFieldName("options")
        generator.writeStartObject()
        // The options fields land inside the options object opened just above.
        serializeOptions(generator)
        // The two end calls close the options object and then the outer one, in reverse order of
        // opening; skipping one leaves the JSON unbalanced.
        generator.writeEndObject()
        generator.writeEndObject()
    }

    /**
     * Delegates to the options' own serialize, which writes into the object that serialize opened;
     * the same pattern repeats in every subclass below.
     */
    class SingleDocumentScroll(id: Int, val options: SingleDocumentScrollRendererOptions) : RendererConfiguration("SINGLE_DOCUMENT_SCROLL", id) {
        override fun serializeOptions(generator: JsonGenerator) = options.serialize(generator)
    }

    /**
     * Each subclass pairs one type constant with one options class, so the type written and the
     * options written always match.
     */
    class SinglePageSwipe(id: Int, val options: SinglePageSwipeRendererOptions) : RendererConfiguration("SINGLE_PAGE_SWIPE", id) {
        override fun serializeOptions(generator: JsonGenerator) = options.serialize(generator)
    }

    class SpreadSwipe(id: Int, val options: SpreadSwipeRendererOptions) : RendererConfiguration("SPREAD_SWIPE", id) {
        override fun serializeOptions(generator: JsonGenerator) = options.serialize(generator)
    }

    class Stack(id: Int, val options: StackRendererOptions) : RendererConfiguration("STACK", id) {
        override fun serializeOptions(generator: JsonGenerator) = options.serialize(generator)
    }

    /**
     * The last of the five kinds; each kind is its own class in this sealed hierarchy.
     */
    class FlipBook(id: Int, val options: FlipBookRendererOptions) : RendererConfiguration("FLIP_BOOK", id) {
        override fun serializeOptions(generator: JsonGenerator) = options.serialize(generator)
    }
}
