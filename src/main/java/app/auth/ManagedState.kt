/*
 * Parses a JSON publication manifest into a FenmeTec object, or holds four values handed in
 * directly. The parsing constructor reads the JSON with Jackson, checks the @context list, takes a
 * base direction and a language from it, registers four JsonLdSchema entries in a
 * MigrationContainer, normalizes the map with MultiRoleHolder and passes the result to
 * ChunkLoader. In that path the results land in four untyped fields: primary keeps the resource
 * provider, secondary the manifest Uri, cache the processed data and latch the validation errors.
 * Each getter only casts one of these fields, so it throws when the field holds another type.
 */
package app.auth

import app.billing.MultiRoleHolder
import app.database.MigrationContainer
import app.manifest.ExtraPropertiesPolicy
import app.manifest.JsonLdSchema
import app.manifest.PublicationEntryPage
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import app.manifest.ResourceRef
import app.manifest.SchemaType
import app.publication.BaseUrlResourceProvider
import app.zip2.EndRecordTypeReference
import fenmetec.FenmeTecData

import android.net.Uri
import android.util.Log

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.formatadapter.wpaudiobook.FenmeTec
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpPublicationMetadata
import com.fasterxml.jackson.databind.ObjectMapper

import java.io.Serializable
import java.util.regex.Pattern

class ManagedState : FenmeTec, WpPublicationMetadata {
    @JvmField
    var primary: Any? = null

    /**
     * Holds the manifest Uri after parsing; the constructor reads it back as a Uri when it calls
     * ChunkLoader.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Filled with ChunkLoader's processedManifestData at the end of parsing; read by getLanguages
     * and getProcessedManifestData.
     */
    @JvmField
    var cache: Any? = null

    /**
     * Filled with a new mutable copy of ChunkLoader's validationErrors, so adding to it leaves the
     * loader's own list alone; read by getTitles and getValidationErrors.
     */
    @JvmField
    var latch: Any? = null

    /**
     * Leaves all four fields null, so every getter throws on its cast until the fields are set.
     */
    constructor()

    /**
     * Takes the manifest JSON as text s, its Uri b1 and the provider a; a_ may be null and is only
     * forwarded to ChunkLoader. Checks here throw PublicationException with INVALID_MANIFEST,
     * while Jackson's own exceptions for malformed JSON pass through uncaught.
     */
    internal constructor(a: BaseUrlResourceProvider, b1: Uri, s: String, a_: PublicationEntryPage?) {
        primary = a
        secondary = b1
        // readValue returns null for a JSON literal null, which the next line turns into a parse
        // failure.
        val map = ObjectMapper().readValue(s, EndRecordTypeReference()) as Map<*, *>?
        map ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Failed parsing the JSON manifest")
        // A missing @context key and an explicit null value both reach this throw, since Map.get
        // returns null in both cases.
        val o = map["@context"]
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Invalid JSON-LD, missing @context")
        // Only a list context can pass the check below; a lone string or object context skips both
        // blocks and falls to the throw.
        val z = o is ArrayList<*>
        // The run block acts as a guard: each accepted form returns from it early, and reaching
        // its end means neither form was found.
        run {
            if (z) {
                val list = o as List<*>
                // Both entries must be present and the pub-context entry must come after the
                // schema.org one; a list of schema.org then pub-context gives indices 0 and 1 and
                // passes, while the reverse gives 1 and 0 and fails.
                val indexOf = list.indexOf("https://schema.org")
                val indexOf1 = list.indexOf("https://www.w3.org/ns/pub-context")
                if (indexOf != -1 && indexOf1 != -1 && indexOf1 > indexOf) return@run
            }
            // The older wp-context entry is accepted under the same ordering rule, with only a
            // warning.
            if (z) {
                val list = o as List<*>
                val indexOf = list.indexOf("https://schema.org")
                val indexOf1 = list.indexOf("https://www.w3.org/ns/wp-context")
                if (indexOf != -1 && indexOf1 != -1 && indexOf1 > indexOf) {
                    Log.w("WpPublication", "WpPublication - Old version of manifest @context: https://www.w3.org/ns/wp-context Expected: https://www.w3.org/ns/pub-context")
                    return@run
                }
            }
            throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Invalid JSON-LD @context, it must include \"https://www.w3.org/ns/pub-context\" and \"https://schema.org\"")
        }
        // s1 collects the language and s2 the base direction, both read from object entries of the
        // context list.
        var s1: String? = null
        var s2: String? = null
        if (z) {
            val iterable = o as Iterable<*>
            val list = ArrayList<Map<*, *>>()
            // String entries in the list are skipped; only map entries can carry direction or
            // language.
            for (o1 in iterable) {
                if (o1 is Map<*, *>) {
                    list.add(o1)
                }
            }
            // Every map is scanned and each string direction overwrites the one before, so two
            // maps giving rtl then ltr leave ltr; non-string values are ignored.
            for (map1 in list) {
                val o1 = map1["direction"]
                if (o1 is String) {
                    s2 = o1
                }
            }
        }
        if (s2 != null) {
            // Any other value, such as ttb, is logged and dropped, leaving the direction default
            // below null.
            if (s2 != "ltr" && s2 != "rtl") {
                Log.w("WpPublication", "WpPublication - Invalid manifest base direction specified in @context: Must be ltr or rtl.")
                s2 = null
            }
        }
        if (z) {
            val iterable = o as Iterable<*>
            val list = ArrayList<Map<*, *>>()
            for (o1 in iterable) {
                if (o1 is Map<*, *>) {
                    list.add(o1)
                }
            }
            // Same last-one-wins scan as for direction, this time for language.
            for (map1 in list) {
                val o1 = map1["language"]
                if (o1 is String) {
                    s1 = o1
                }
            }
        }
        if (s1 != null) {
            // The whole tag must match, case-insensitively, so en-US and EN-us both pass while
            // en_US fails on the underscore.
            val languageTagRegex = "^(?:(en-GB-oed|i-ami|i-bnn|i-default|i-enochian|i-hak|i-klingon|i-lux|i-mingo|i-navajo|i-pwn|i-tao|i-tay|i-tsu|sgn-BE-FR|sgn-BE-NL|sgn-CH-DE)|(art-lojban|cel-gaulish|no-bok|no-nyn|zh-guoyu|zh-hakka|zh-min|zh-min-nan|zh-xiang))$|^((?:[a-z]{2,3}(?:(?:-[a-z]{3}){1,3})?)|[a-z]{4}|[a-z]{5,8})(?:-([a-z]{4}))?(?:-([a-z]{2}|\\d{3}))?((?:-(?:[\\da-z]{5,8}|\\d[\\da-z]{3}))*)?((?:-[\\da-wy-z](?:-[\\da-z]{2,8})+)*)?(-x(?:-[\\da-z]{1,8})+)?$|^(x(?:-[\\da-z]{1,8})+)$"
            val pattern = Pattern.compile(languageTagRegex, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            // An invalid language tag is logged and dropped to null, like an invalid direction.
            if (!pattern.matcher(s1).matches()) {
                Log.w("WpPublication", "Invalid BCP 47 language tag: $s1")
                s1 = null
            }
        }
        // The container's migrations map collects schemas keyed by id; all four are in it before
        // parseManifest reads the container.
        val x_ = MigrationContainer(1)
        // The localizable-string schema is an object that requires value; its language and
        // direction default to s1 and s2 from @context, so a tag or direction dropped above leaves
        // that default null.
        val n1 = ResourceRef.LOCALIZABLE_STRING
        val e_ = SchemaType.OBJECT
        val list = listOf("value")
        val e_1 = SchemaType.STRING
        val j_ = JsonLdSchema(defaultSingleValue = s1, type = e_1)
        val i_ = Pair("language", j_)
        val j_1 = JsonLdSchema(type = e_1)
        val i_1 = Pair("value", j_1)
        val j_3 = JsonLdSchema(defaultSingleValue = s2, type = e_1)
        val map1 = mapOf(i_, i_1, Pair("direction", j_3))
        // Names value as the type coercion property; later schemas point at this one through ref =
        // n1.
        val j_4 = JsonLdSchema(id = n1, properties = map1, required = list, type = e_, typeCoercionProperty = "value")
        val a2 = x_.migrations
        val a3 = j_4.id
        // Each schema is keyed by its id, the same ResourceRef values that other schemas use in
        // ref.
        if (a3 != null) a2.put(a3, j_4)
        // The entity schema requires name, keeps unknown properties with a warning and names name
        // as its coercion property; identifier, name and type are arrays.
        val n2 = ResourceRef.ENTITY
        val g_ = ExtraPropertiesPolicy.KEEP_AND_WARN
        val list1 = listOf("name")
        val j_5 = JsonLdSchema(type = e_1)
        val i_3 = Pair("id", j_5)
        val e_3 = SchemaType.ARRAY
        val j_6 = JsonLdSchema(type = e_1)
        val j_7 = JsonLdSchema(items = j_6, type = e_3)
        val i_4 = Pair("identifier", j_7)
        val j_8 = JsonLdSchema(ref = n1)
        val j_9 = JsonLdSchema(items = j_8, type = e_3)
        val i_5 = Pair("name", j_9)
        val j_10 = JsonLdSchema(type = e_1)
        val j_11 = JsonLdSchema(items = j_10, type = e_3)
        val i_6 = Pair("type", j_11)
        val j_12 = JsonLdSchema(type = e_1)
        val map2 = mapOf(i_3, i_4, i_5, i_6, Pair("url", j_12))
        val j_13 = JsonLdSchema(id = n2, extraProperties = g_, properties = map2, required = list1, type = e_, typeCoercionProperty = "name")
        val a4 = j_13.id
        if (a4 != null) a2.put(a4, j_13)
        // The linked-resource schema requires url and coerces through url; its name holds
        // localizable strings, and alternate refers back to this same schema.
        val n3 = ResourceRef.LINKED_RESOURCE
        val list2 = listOf("url")
        val j_14 = JsonLdSchema(ref = n3)
        val i_7 = Pair("alternate", j_14)
        val j_15 = JsonLdSchema(ref = n1)
        val i_8 = Pair("description", j_15)
        val j_16 = JsonLdSchema(type = e_1)
        val i_9 = Pair("encodingFormat", j_16)
        val j_17 = JsonLdSchema(type = e_1)
        val i_10 = Pair("duration", j_17)
        val j_18 = JsonLdSchema(type = e_1)
        val i_11 = Pair("integrity", j_18)
        val j_19 = JsonLdSchema(ref = n1)
        val j_20 = JsonLdSchema(items = j_19, type = e_3)
        val i_12 = Pair("name", j_20)
        val j_21 = JsonLdSchema(type = e_1)
        val j_22 = JsonLdSchema(items = j_21, type = e_3)
        val i_13 = Pair("rel", j_22)
        val j_23 = JsonLdSchema(type = e_1)
        val j_24 = JsonLdSchema(items = j_23, type = e_3)
        val i_14 = Pair("type", j_24)
        val j_25 = JsonLdSchema(type = e_1)
        val map3 = mapOf(i_7, i_8, i_9, i_10, i_11, i_12, i_13, i_14, Pair("url", j_25))
        val j_26 = JsonLdSchema(id = n3, extraProperties = g_, properties = map3, required = list2, type = e_, typeCoercionProperty = "url")
        val a5 = j_26.id
        if (a5 != null) a2.put(a5, j_26)
        // The manifest schema requires nothing and keeps extra properties without warning;
        // conformsTo, links and resources default to the shared empty list, while its other arrays
        // get no default.
        val n4 = ResourceRef.MANIFEST
        val a6 = emptyList<Any>()
        val g_1 = ExtraPropertiesPolicy.KEEP
        val j_27 = JsonLdSchema(type = SchemaType.BOOLEAN)
        val i_15 = Pair("abridged", j_27)
        val j_28 = JsonLdSchema(type = e_1)
        val j_29 = JsonLdSchema(items = j_28, type = e_3)
        val i_16 = Pair("accessibilityFeature", j_29)
        val j_30 = JsonLdSchema(type = e_1)
        val j_31 = JsonLdSchema(items = j_30, type = e_3)
        val i_17 = Pair("accessibilityHazard", j_31)
        val j_32 = JsonLdSchema(ref = n1)
        val i_18 = Pair("accessibilitySummary", j_32)
        val j_33 = JsonLdSchema(type = e_1)
        val j_34 = JsonLdSchema(items = j_33, type = e_3)
        val i_19 = Pair("accessMode", j_34)
        // accessModeSufficient is the only property here typed ITEMLIST rather than ARRAY.
        val e_4 = SchemaType.ITEMLIST
        val j_35 = JsonLdSchema(type = e_1)
        val j_36 = JsonLdSchema(items = j_35, type = e_4)
        val i_20 = Pair("accessModeSufficient", j_36)
        val j_37 = JsonLdSchema(ref = n2)
        val j_38 = JsonLdSchema(items = j_37, type = e_3)
        val i_21 = Pair("artist", j_38)
        val j_39 = JsonLdSchema(ref = n2)
        val j_40 = JsonLdSchema(items = j_39, type = e_3)
        val i_22 = Pair("author", j_40)
        val j_41 = JsonLdSchema(ref = n2)
        val j_42 = JsonLdSchema(items = j_41, type = e_3)
        val i_23 = Pair("colorist", j_42)
        val j_43 = JsonLdSchema(type = e_1)
        val j_44 = JsonLdSchema(defaultArrayValue = a6, items = j_43, type = e_3)
        val i_24 = Pair("conformsTo", j_44)
        val j_45 = JsonLdSchema(ref = n2)
        val j_46 = JsonLdSchema(items = j_45, type = e_3)
        val i_25 = Pair("contributor", j_46)
        val j_47 = JsonLdSchema(ref = n2)
        val j_48 = JsonLdSchema(items = j_47, type = e_3)
        val i_26 = Pair("creator", j_48)
        val j_49 = JsonLdSchema(type = e_1)
        val i_27 = Pair("dateModified", j_49)
        val j_50 = JsonLdSchema(type = e_1)
        val i_28 = Pair("datePublished", j_50)
        val j_51 = JsonLdSchema(type = e_1)
        val i_29 = Pair("direction", j_51)
        val j_52 = JsonLdSchema(type = e_1)
        val i_30 = Pair("duration", j_52)
        val j_53 = JsonLdSchema(ref = n2)
        val j_54 = JsonLdSchema(items = j_53, type = e_3)
        val i_31 = Pair("editor", j_54)
        val j_55 = JsonLdSchema(type = e_1)
        val i_32 = Pair("id", j_55)
        val j_56 = JsonLdSchema(ref = n2)
        val j_57 = JsonLdSchema(items = j_56, type = e_3)
        val i_33 = Pair("illustrator", j_57)
        val j_58 = JsonLdSchema(ref = n2)
        val j_59 = JsonLdSchema(items = j_58, type = e_3)
        val i_34 = Pair("inker", j_59)
        val j_60 = JsonLdSchema(type = e_1)
        val j_61 = JsonLdSchema(items = j_60, type = e_3)
        val i_35 = Pair("inLanguage", j_61)
        val j_62 = JsonLdSchema(ref = n2)
        val j_63 = JsonLdSchema(items = j_62, type = e_3)
        val i_36 = Pair("letterer", j_63)
        val j_64 = JsonLdSchema(ref = n3)
        val j_65 = JsonLdSchema(defaultArrayValue = a6, items = j_64, type = e_3)
        val i_37 = Pair("links", j_65)
        val j_66 = JsonLdSchema(ref = n1)
        val j_67 = JsonLdSchema(items = j_66, type = e_3)
        val i_38 = Pair("name", j_67)
        val j_68 = JsonLdSchema(ref = n2)
        val j_69 = JsonLdSchema(items = j_68, type = e_3)
        val i_39 = Pair("penciler", j_69)
        val j_70 = JsonLdSchema(ref = n2)
        val j_71 = JsonLdSchema(items = j_70, type = e_3)
        val i_40 = Pair("publisher", j_71)
        val j_72 = JsonLdSchema(ref = n2)
        val j_73 = JsonLdSchema(items = j_72, type = e_3)
        val i_41 = Pair("readBy", j_73)
        val j_74 = JsonLdSchema(ref = n3)
        val j_75 = JsonLdSchema(items = j_74, type = e_3)
        val i_42 = Pair("readingOrder", j_75)
        val j_76 = JsonLdSchema(type = e_1)
        val i_43 = Pair("readingProgression", j_76)
        val j_77 = JsonLdSchema(ref = n3)
        val j_78 = JsonLdSchema(defaultArrayValue = a6, items = j_77, type = e_3)
        val i_44 = Pair("resources", j_78)
        val j_79 = JsonLdSchema(ref = n2)
        val j_80 = JsonLdSchema(items = j_79, type = e_3)
        val i_45 = Pair("translator", j_80)
        val j_81 = JsonLdSchema(type = e_1)
        val j_82 = JsonLdSchema(items = j_81, type = e_3)
        val i_46 = Pair("type", j_82)
        val j_83 = JsonLdSchema(ref = n3)
        val j_84 = JsonLdSchema(items = j_83, type = e_3)
        val i_47 = Pair("uniqueResources", j_84)
        val j_85 = JsonLdSchema(type = e_1)
        val j_86 = JsonLdSchema(items = j_85, type = e_3)
        val map4 = mapOf(i_15, i_16, i_17, i_18, i_19, i_20, i_21, i_22, i_23, i_24, i_25, i_26, i_27, i_28, i_29, i_30, i_31, i_32, i_33, i_34, i_35, i_36, i_37, i_38, i_39, i_40, i_41, i_42, i_43, i_44, i_45, i_46, i_47, Pair("url", j_86))
        val j_87 = JsonLdSchema(id = n4, extraProperties = g_1, properties = map4, required = a6, type = e_)
        val a7 = j_87.id
        if (a7 != null) a2.put(a7, j_87)
        // The cast is unchecked, so keys are not verified as strings at this point.
        @Suppress("UNCHECKED_CAST")
        val i_48 = MultiRoleHolder(x_).parseManifest(map as Map<String, Any?>)
        val b2 = i_48.errors
        // Normalization errors are only logged; parsing goes on as long as a value came back.
        if (!b2.isEmpty()) {
            Log.w("WpPublication", "WP Manifest JSON errors")
            Log.w("WpPublication", b2.toString())
        }
        // A null value means no normalized manifest could be built, and parsing ends with
        // INVALID_MANIFEST.
        val a8 = i_48.value
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Failed to normalize the Manifest, required properties are missing")
        // ChunkLoader gets the normalized manifest, the Uri stored above and the optional entry
        // page; cache and latch are set only if build returns.
        val m_ = ChunkLoader(a8, secondary as Uri, a_).build()
        cache = m_.processedManifestData
        latch = m_.validationErrors.toMutableList()
    }

    /**
     * Restores a state from stored values with no parsing or checks; the getters later cast them,
     * so each value must have the type its getter expects.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        cache: Serializable?,
        latch: Any?
    ) {
        this.primary = primary
        this.secondary = secondary
        this.cache = cache
        this.latch = latch
    }

    /**
     * Casts primary to ArrayList; null or a value of another class throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAll(): List<Any?> = primary as ArrayList<Any?>

    /**
     * Casts secondary to ArrayList; null or another class throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getIdentifiers(): List<Any?> = secondary as ArrayList<Any?>

    /**
     * Casts cache to ArrayList; null or another class throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getLanguages(): List<Any?> = cache as ArrayList<Any?>

    /**
     * Returns primary as the provider the parsing constructor stored.
     */
    override fun getManifestResourceProvider(): ResourceProvider = primary as BaseUrlResourceProvider

    /**
     * Returns secondary as a Uri; null throws on the cast.
     */
    override fun getManifestUrl(): Uri = secondary as Uri

    /**
     * Returns cache cast to FenmeTecData, the processed data from ChunkLoader in the parsing path.
     */
    override fun getProcessedManifestData(): FenmeTecData = cache as FenmeTecData

    /**
     * Casts latch to ArrayList, the same field getValidationErrors reads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getTitles(): List<Any?> = latch as ArrayList<Any?>

    /**
     * Returns the copy of ChunkLoader's validation errors kept in latch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValidationErrors(): List<Any?> = latch as ArrayList<Any?>
}
