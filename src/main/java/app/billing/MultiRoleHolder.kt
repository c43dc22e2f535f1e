/*
 * Validates and normalizes JSON-LD-style input against schemas, and separately fades or pauses
 * audio clip sessions, using one object whose four untyped slots change meaning by constructor.
 * The schema constructor sets kind 9: secondary holds the MigrationContainer that resolves schema
 * refs, primary the id of the schema being applied, tertiary a path stack and quaternary the error
 * list. parseManifest resets that state, runs parseNode recursively over the input, turns the
 * result into a Jackson tree and reads named fields into ManifestDataInternal. The audio
 * constructor sets kind 7 for fadeOutClip. Each method casts the slots to its own layout, so
 * calling it on the other kind throws ClassCastException.
 */
package app.billing

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.quaredex.book.data.db.Audio
import com.quaredex.book.data.db.AudioClass
import com.quaredex.book.data.db.AudioEvent
import com.quaredex.nfxlib.utils.AudioSession
import app.database.MigrationContainer
import app.helpers.AppUtils
import app.links.LinkedResourceParser
import app.manifest.JsonLdProcessorError
import app.manifest.JsonLdProcessorResult
import app.manifest.JsonLdSchema
import app.manifest.ManifestDataInternal
import app.manifest.ResourceRef
import app.zip2.EndRecordTypeReference
import app.zip2.ZipResourceException
import java.io.IOException
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Holder whose four slots are used differently depending on [kind].
 */
@Suppress("UNCHECKED_CAST")
class MultiRoleHolder {
    /**
     * Set once by a constructor; tells which slot layout the methods below expect.
     */
    val kind: Int
    /**
     * Schema role: the current schema id, reported as schemaId in every error; parseNode swaps it
     * while parsing list items. Audio role: the name passed in.
     */
    var primary: Any? = null
    /**
     * Schema role: the MigrationContainer used to resolve refs. Audio role: the audio classes map,
     * looked up by an event's audio class.
     */
    var secondary: Any? = null
    /**
     * Schema role: the stack of keys and list indices leading to the value being parsed, copied
     * into each error. Audio role: the audio's clips, which no method here reads.
     */
    var tertiary: Any? = null
    /**
     * Schema role: the list of collected errors. Audio role: a concurrent map from clip name to
     * AudioSession, which fadeOutClip only reads.
     */
    var quaternary: Any? = null

    /**
     * Stores the slots exactly as given; the caller must supply values that match the layout that
     * kind implies.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    constructor(
        schema: MigrationContainer,
    ) {
        // Schema role: primary stays empty until parseManifest sets it, and the path and error
        // lists start empty.
        this.kind = 9
        this.secondary = schema
        this.tertiary = ArrayList<String>()
        this.primary = ""
        this.quaternary = ArrayList<JsonLdProcessorError>()
    }

    constructor(
        audio: Audio,
        name: String,
    ) {
        // Audio role: the session map starts empty.
        this.kind = 7
        this.primary = name
        this.secondary = audio.classes
        this.tertiary = audio.clips
        this.quaternary = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Returns the normalized value, or null when it must be dropped, and appends errors with a
     * copy of the current path. First it checks and coerces the type, then handles maps (unknown
     * keys, defaults, recursion into properties, required keys) or lists (recursion into items).
     * Everything else is returned as coerced.
     */
    @Throws(JsonProcessingException::class, ZipResourceException::class)
    fun parseNode(value: Any?, schema: JsonLdSchema): Any? {
        // Later stages read node, not value, so a coerced form such as a wrapped list or map is
        // what gets recursed into.
        var node = value
        val path = tertiary as ArrayList<Any>
        val errors = quaternary as ArrayList<JsonLdProcessorError>
        val type = schema.type
        if (type != null) {
            // A null under a declared type is a type error; node stays null, so neither the map
            // nor the list branch runs and null is returned.
            if (value == null) {
                errors.add(
                    JsonLdProcessorError(
                        path = ArrayList(path),
                        schemaId = primary as String,
                        schemaProperty = type.toString(),
                        schemaRule = "type",
                        value = null,
                    ),
                )
                node = null
            } else {
                // Ordinals: 0 text, 1 boolean, 2 object, 3 array, 4 item list of links.
                val isWrongType =
                    when (type.ordinal) {
                        0 ->
                            if (value is String) {
                                false
                            } else if (value is Double && !value.isNaN() || value is Int) {
                                node = value.toString()
                                false
                            } else {
                                true
                            }
                        1 ->
                            value !is Boolean
                        2 ->
                            if (value is Map<*, *>) {
                                false
                            } else {
                                // A non-map value is wrapped under the coercion key, e.g. key
                                // "name" and value "Foo" give {"name": "Foo"}, which the map
                                // branch below then processes.
                                val typeCoercionProperty = schema.typeCoercionProperty
                                if (typeCoercionProperty != null) {
                                    node = mapOf(typeCoercionProperty to value)
                                    false
                                } else {
                                    true
                                }
                            }
                        3 -> {
                            // A scalar becomes a one-element list, e.g. "en" gives ["en"], so this
                            // case never reports an error.
                            if (value !is List<*>) {
                                node = listOf(value)
                            }
                            false
                        }
                        4 -> {
                            // Collects the distinct string entries of itemListElement from every
                            // map whose type is "ItemList", keeping first-seen order. For example,
                            // two such maps with ["a","b"] and ["b","c"] give ["a","b","c"].
                            // Non-map items and non-string entries are skipped, and a non-list
                            // value becomes an empty list.
                            val links = ArrayList<String>()
                            val items = value as? List<*>
                            if (items == null) {
                                node = emptyList<Any?>()
                            } else {
                                for (item in items) {
                                    val linkArray = item as? Map<*, *> ?: continue
                                    val itemList = linkArray["itemListElement"] as? List<*>

                                    if (linkArray["type"] == "ItemList" && itemList != null) {
                                        for (listItem in itemList) {
                                            val listItemString = listItem as? String

                                            if (listItemString != null && !links.contains(listItemString)) {
                                                links.add(listItemString)
                                            }
                                        }
                                    }
                                }
                                node = links
                            }
                            false
                        }
                        else -> false
                    }

                // The error records the offending value after any coercion, and the null result
                // makes the caller remove the key or skip the list item.
                if (isWrongType) {
                    errors.add(
                        JsonLdProcessorError(
                            path = ArrayList(path),
                            schemaId = primary as String,
                            schemaProperty = type.toString(),
                            schemaRule = "type",
                            value = node,
                        ),
                    )
                    node = null
                }
            }
        }

        // Maps reach here straight from the input or from the object coercion above.
        val inputObject = node as? Map<*, *>
        val registry = secondary as MigrationContainer
        if (inputObject != null) {
            // The copy keeps the input's key order and leaves the input untouched, so the loop
            // reads original values from inputObject while changing outputObject.
            var outputObject: MutableMap<Any?, Any?> = LinkedHashMap<Any?, Any?>(inputObject)
            // The loop walks a snapshot of the keys, taken before any key is added to
            // outputObject.
            val keys = outputObject.keys.toMutableList()
            val extraPropMap = LinkedHashMap<String, String>()
            val objectMapper = ObjectMapper()
            val properties = schema.properties
            for (i in 0 until keys.size) {
                val key = keys[i] as? String

                // A key is unknown when it is a string other than "@context" and the schema does
                // not list it. With no properties at all, every string key except "@context" is
                // unknown. Non-string keys are left as they are.
                if (key != null && key != "@context" && (properties == null || properties[key] == null)) {
                    // The unknown key stays in the output with a null value; the property loop
                    // below visits only schema keys, so it never fills this one.
                    outputObject[key] = null

                    // Ordinals: 0 report only, 1 keep as JSON only, 2 keep as JSON and report.
                    when (schema.extraProperties.ordinal) {
                        0 -> {
                            errors.add(
                                JsonLdProcessorError(
                                    path = ArrayList(path),
                                    schemaId = primary as String,
                                    schemaProperty = key,
                                    schemaRule = "unknownProperty",
                                    value = inputObject[key],
                                ),
                            )
                        }

                        1 -> {
                            // Jackson serializes the original value to JSON text; a failure
                            // surfaces as the JsonProcessingException the method declares.
                            val json = objectMapper.writeValueAsString(inputObject[key])

                            extraPropMap[key] = json
                        }

                        2 -> {
                            val json = objectMapper.writeValueAsString(inputObject[key])

                            extraPropMap[key] = json

                            errors.add(
                                JsonLdProcessorError(
                                    path = ArrayList(path),
                                    schemaId = primary as String,
                                    schemaProperty = key,
                                    schemaRule = "unknownProperty",
                                    value = inputObject[key],
                                ),
                            )
                        }
                    }
                }
            }
            // Always added, even when empty, before the property loop. It replaces any input value
            // under this key, and a schema property named extraProperties would then parse this
            // map.
            outputObject["extraProperties"] = extraPropMap
            if (properties != null) {
                outputObject = LinkedHashMap<Any?, Any?>(outputObject)
                // Visits schema properties in the schema's own order, whether or not the input has
                // them.
                for ((key, property) in properties.toList()) {
                    var defProperty = property

                    val ref = defProperty.ref
                    if (ref != null) {
                        // The resolved schema replaces the ref entry, and its default and rules
                        // apply to this key.
                        defProperty = registry.resolveSchema(ref)
                    }
                    val defaultValue = defProperty.defaultValue
                    // The default fills a key that is absent or null, and is then parsed like
                    // supplied input.
                    if (defaultValue != null && outputObject[key] == null) {
                        outputObject[key] = defaultValue
                    }
                    if (outputObject[key] != null) {
                        // The key is pushed so nested errors carry the full path, e.g. ["author",
                        // "0", "name"], and popped once the recursion returns.
                        path.add(key)
                        val propertyReturnVal = parseNode(outputObject[key], defProperty)
                        // A failed property is removed rather than kept as null, so the required
                        // check below sees it as missing.
                        if (propertyReturnVal == null) {
                            outputObject.remove(key)
                        } else {
                            outputObject[key] = propertyReturnVal
                        }
                        path.removeAt(path.lastIndex)
                    }
                }
            }

            val required = schema.required
            if (required != null) {
                for (property in required) {
                    // containsKey counts a key with a null value as present. The first missing
                    // required key records one error and makes the whole map null, skipping the
                    // remaining checks; the parent then drops this map.
                    if (!outputObject.containsKey(property)) {
                        errors.add(
                            JsonLdProcessorError(
                                path = ArrayList(path),
                                schemaId = primary as String,
                                schemaProperty = property.toString(),
                                schemaRule = "required",
                                value = "",
                            ),
                        )
                        return null
                    }
                }
            }

            return outputObject
        }

        if (node is List<*>) {
            // Lists reach here straight from the input or from the array and item-list coercions;
            // without an items schema the copy is returned unchanged.
            var outputList: List<Any?> = node.toMutableList()

            var itemsSchema = schema.items

            if (itemsSchema != null) {
                val ref = itemsSchema.ref
                if (ref != null) {
                    // Each element is checked against the resolved item schema, not the ref entry.
                    itemsSchema = registry.resolveSchema(ref)
                }

                val parsedItems = ArrayList<Any>()
                // Errors from list elements carry the item schema's id when it has one; the outer
                // id is saved here and put back after the loop.
                val tempPrimary = primary as String
                val itemsId = itemsSchema.id
                if (itemsId != null) {
                    primary = itemsId.id
                }
                for ((i, item) in outputList.withIndex()) {
                    // The index is pushed as a string, e.g. "2", next to the map keys in the path.
                    path.add(i.toString())
                    val listItemVal = parseNode(item, itemsSchema)
                    path.removeAt(path.lastIndex)
                    // Dropped elements shrink the list, so input [a, bad, c] yields two items
                    // while the error for bad still names index "1".
                    if (listItemVal != null) {
                        parsedItems.add(listItemVal)
                    }
                }
                primary = tempPrimary
                outputList = parsedItems
            }
            return outputList
        }

        // Scalars, nulls and any other values come back as coerced above.
        return node
    }

    /**
     * Runs one full parse from the manifest schema, so state from an earlier call does not leak
     * into this one. It throws IOException when a required field (conformsTo, links or resources)
     * is absent or when a node has the wrong shape.
     */
    @Throws(IOException::class, ZipResourceException::class)
    fun parseManifest(input: Map<*, *>): JsonLdProcessorResult {
        val manifestRef = ResourceRef.MANIFEST
        // The root schema comes from the registry, and its id, or an empty string, becomes the
        // schemaId of top-level errors.
        val manifestSchema = (secondary as MigrationContainer).resolveSchema(manifestRef)
        val manifestId = manifestSchema.id
        primary = if (manifestId != null) manifestId.id else ""
        // New lists replace the old ones, so the result built below owns this call's error list,
        // even after a later call.
        tertiary = ArrayList<String>()
        quaternary = ArrayList<JsonLdProcessorError>()

        // Null when the root fails, for example on a missing required key or a type error.
        val outputObject = parseNode(input, manifestSchema)

        // Jackson turns the nested maps and lists into a node tree, so each field can be read by
        // name below.
        val jsonObject: JsonNode? =
            ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .valueToTree<JsonNode>(outputObject)

        val manifestData =
            if (jsonObject is ObjectNode) {
                // A field absent from the tree becomes null, except conformsTo, links and
                // resources, which throw. The list fields iterate the node, and a scalar node
                // iterates as empty, so they depend on parseNode having wrapped scalars into
                // arrays.
                ManifestDataInternal(
                    abridged = jsonObject.get("abridged")?.asBoolean(),
                    accessMode = jsonObject.get("accessMode")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    accessModeSufficient =
                        jsonObject.get("accessModeSufficient")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    accessibilityFeature =
                        jsonObject.get("accessibilityFeature")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    accessibilityHazard =
                        jsonObject.get("accessibilityHazard")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    accessibilitySummary =
                        jsonObject.get("accessibilitySummary")?.let { summary ->
                            if (summary !is ObjectNode) {
                                // A summary that is not an object aborts the whole manifest with
                                // an IOException instead of skipping the field.
                                throw IOException(
                                    "JsonParser: Expected an object when parsing WpLocalizableString. Actual: $summary",
                                )
                            }
                            AppUtils.parseLocalizableString(summary)
                        },
                    artist =
                        jsonObject.get("artist")?.map { item ->
                            if (item !is ObjectNode) {
                                // Each contributor entry must be an object; the first entry that
                                // is not aborts the whole manifest, and valid ones go through
                                // AppUtils.parseContributor.
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    author =
                        jsonObject.get("author")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    colorist =
                        jsonObject.get("colorist")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    conformsTo =
                        (
                            jsonObject.get("conformsTo")
                                ?: throw IOException("JsonParser: Property missing when parsing FenmeTecDataInternal: 'conformsTo'")
                        ).map { it.asText() }.toCollection(ArrayList<Any>()),
                    contributor =
                        jsonObject.get("contributor")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    creator =
                        jsonObject.get("creator")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    dateModified = jsonObject.get("dateModified")?.asText(),
                    datePublished = jsonObject.get("datePublished")?.asText(),
                    direction = jsonObject.get("direction")?.asText(),
                    duration = jsonObject.get("duration")?.asText(),
                    editor =
                        jsonObject.get("editor")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    extraProperties =
                        jsonObject.get("extraProperties")?.let { extra ->
                            ObjectMapper().convertValue(extra, EndRecordTypeReference()) as Map<String, Any?>?
                                ?: throw IOException(
                                    "JsonParser: Expected a map when parsing extraProperties.",
                                )
                        },
                    id = jsonObject.get("id")?.asText(),
                    illustrator =
                        jsonObject.get("illustrator")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    inLanguage = jsonObject.get("inLanguage")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    inker =
                        jsonObject.get("inker")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    letterer =
                        jsonObject.get("letterer")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    links =
                        (
                            jsonObject.get("links")
                                ?: throw IOException("JsonParser: Property missing when parsing FenmeTecDataInternal: 'links'")
                        ).map { item ->
                            if (item !is ObjectNode) {
                                // Each link must be an object and is built by
                                // LinkedResourceParser, as with readingOrder and resources below.
                                throw IOException(
                                    "JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $item",
                                )
                            }
                            LinkedResourceParser.parse(item)
                        }.toCollection(ArrayList<Any>()),
                    name =
                        jsonObject.get("name")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException(
                                    "JsonParser: Expected an object when parsing WpLocalizableString. Actual: $item",
                                )
                            }
                            // A name is a list of localizable strings, each read from its own
                            // object node.
                            AppUtils.parseLocalizableString(item)
                        }?.toCollection(ArrayList<Any>()),
                    penciler =
                        jsonObject.get("penciler")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    publisher =
                        jsonObject.get("publisher")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    readBy =
                        jsonObject.get("readBy")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    readingOrder =
                        jsonObject.get("readingOrder")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException(
                                    "JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $item",
                                )
                            }
                            LinkedResourceParser.parse(item)
                        }?.toCollection(ArrayList<Any>()),
                    readingProgression = jsonObject.get("readingProgression")?.asText(),
                    resources =
                        (
                            jsonObject.get("resources")
                                ?: throw IOException("JsonParser: Property missing when parsing FenmeTecDataInternal: 'resources'")
                        ).map { item ->
                            if (item !is ObjectNode) {
                                throw IOException(
                                    "JsonParser: Expected an object when parsing WpLinkedResourceDataInternal. Actual: $item",
                                )
                            }
                            LinkedResourceParser.parse(item)
                        }.toCollection(ArrayList<Any>()),
                    translator =
                        jsonObject.get("translator")?.map { item ->
                            if (item !is ObjectNode) {
                                throw IOException("JsonParser: Expected an object when parsing WpEntityData. Actual: $item")
                            }
                            AppUtils.parseContributor(item)
                        }?.toCollection(ArrayList<Any>()),
                    type = jsonObject.get("type")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    uniqueResources = jsonObject.get("uniqueResources")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                    url = jsonObject.get("url")?.map { it.asText() }?.toCollection(ArrayList<Any>()),
                )
            } else {
                // A root that is not an object, such as the null from a failed parse, gives a null
                // value, while the errors explaining why are still returned.
                null
            }

        // The error list is the same instance stored in quaternary during this call, not a copy.
        return JsonLdProcessorResult(
            value = manifestData,
            errors = quaternary as ArrayList<JsonLdProcessorError>,
        )
    }

    /**
     * Audio role: does nothing when no session exists for the clip name. The event's own fade time
     * takes precedence over its audio class's, and when neither has one the session pauses instead
     * of fading.
     */
    fun fadeOutClip(clipName: String, event: AudioEvent) {
        val session = (quaternary as ConcurrentHashMap<*, *>)[clipName] as AudioSession? ?: return
        var fadeOutTime: Float? = event.fadeOutTime
        if (fadeOutTime == null) {
            // A missing audio class leaves the fade time null, which leads to a pause.
            val audioClass = (secondary as Map<*, *>)[event.audioClass] as AudioClass?
            fadeOutTime = audioClass?.fadeOutTime
        }
        if (fadeOutTime != null) {
            // The time is multiplied by 1000 and truncated toward zero, e.g. 0.75 gives 750 and
            // 0.0004 gives 0.
            session.fadeOut((fadeOutTime * 1000).toInt())
        } else {
            session.pause()
        }
    }
}
