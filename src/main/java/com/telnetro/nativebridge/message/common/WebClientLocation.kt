/*
 * Reads and writes a location inside a JSON message as one of two kinds: a nested locator object,
 * or a pair of integer ids. The base serialize writes the "type" field, and each subclass calls it
 * first, so "type" always comes before the kind's own fields. serialize writes fields only, so the
 * caller must already have opened the enclosing object. Each companion parse reads from an
 * ObjectNode without checking "type", so the caller chooses which parse to call, and it throws
 * IOException when a required property is absent.
 */
package com.telnetro.nativebridge.message.common

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException
import locator.SimpleLocatorData
import parsing.LocatorParser

/**
 * The private constructor limits subclasses to the two nested ones, and each fixes its own type
 * tag.
 */
sealed class WebClientLocation private constructor(val type: WebClientLocationType) {
    @Throws(IOException::class)
    open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        type.serialize(generator)
    }

    class Locator(val locator: SimpleLocatorData) : WebClientLocation(WebClientLocationType.LOCATOR) {
        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("locator")
            // The start and end calls wrap whatever writeJson emits into the nested "locator"
            // object.
            generator.writeStartObject()
            locator.writeJson(generator)
            generator.writeEndObject()
        }

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Locator {
                val locatorProperty = node.get("locator")
                if (locatorProperty == null) {
                    throw IOException("JsonParser: Property missing when parsing Locator: 'locator'")
                }
                // An explicit JSON null is a NullNode rather than Kotlin null, so "locator": null
                // fails here and not at the missing-property check.
                if (locatorProperty is ObjectNode) {
                    val parsedLocator = LocatorParser.parse(locatorProperty)
                    return Locator(parsedLocator)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $locatorProperty")
                }
            }
        }
    }

    class NavigationItem(val publicationId: Int, val navigationItemId: Int) : WebClientLocation(WebClientLocationType.NAVIGATION_ITEM) {
        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("publicationId")
            generator.writeNumber(publicationId)
            generator.writeFieldName("navigationItemId")
            generator.writeNumber(navigationItemId)
        }

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): NavigationItem {
                val publicationIdProperty = node.get("publicationId")
                if (publicationIdProperty == null) {
                    throw IOException("JsonParser: Property missing when parsing NavigationItem: 'publicationId'")
                }
                // asInt does not fail on bad values: text "12" gives 12, and "abc" or an object
                // gives 0, so only a missing property raises an error.
                val publicationId = publicationIdProperty.asInt()
                val navigationItemIdProperty = node.get("navigationItemId")
                if (navigationItemIdProperty == null) {
                    throw IOException("JsonParser: Property missing when parsing NavigationItem: 'navigationItemId'")
                }
                // The same rule applies here, so a non-numeric id quietly becomes 0.
                val navigationItemId = navigationItemIdProperty.asInt()
                return NavigationItem(publicationId, navigationItemId)
            }
        }
    }
}
