/*
 * Holds two optional zoom settings, a nested TransformAnimationOptions and a maximum scale factor,
 * and converts them to and from JSON with Jackson.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class TransformRectZoomOptions(
    val animationOptions: TransformAnimationOptions? = null,
    val maxScaleFactor: Double? = null
) {


    /**
     * A null field is left out of the output rather than written as JSON null, so an instance with
     * both fields null writes nothing; as with the other serializers, the caller supplies the
     * enclosing braces.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        animationOptions?.let { 
            generator.writeFieldName("animationOptions")
            generator.writeStartObject()
            it.serialize(generator)
            generator.writeEndObject()
        }

        maxScaleFactor?.let { 
            generator.writeFieldName("maxScaleFactor")
            generator.writeNumber(it)
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): TransformRectZoomOptions {
            val animationOptionsNode = node.get("animationOptions")
            // An absent key yields null, but any present non-object value, including an explicit
            // JSON null, falls through to the IOException branch.
            val animationOptions = when {
                animationOptionsNode == null -> {
                    null
                }
                animationOptionsNode is ObjectNode -> {
                    TransformAnimationOptions.parse(animationOptionsNode)
                }
                else -> {
                    throw IOException("JsonParser: Expected an object when parsing TransformAnimationOptions. Actual: ${animationOptionsNode}")
                }
            }

            val maxScaleFactorNode = node.get("maxScaleFactor")
            val maxScaleFactor = maxScaleFactorNode?.asDouble()

            return TransformRectZoomOptions(
                animationOptions=animationOptions,
                maxScaleFactor=maxScaleFactor
            )
        }
    }
}
