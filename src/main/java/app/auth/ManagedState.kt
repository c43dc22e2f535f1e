package app.auth

import analytics.AnalyticsEventLogger
import analytics.AnalyticsEventReceiver
import app.bridge.internal.DeepLinkOrigin
import app.billing.MultiRoleHolder
import app.core.DispatchingCallback
import app.database.LongValue
import app.database.TimelineModeResolver
import app.iterators.CollectionOpsKt
import app.iterators.CollectionUtilsKt
import app.iterators.EmptyList
import app.manifest.ExtraPropertiesPolicy
import app.manifest.JsonLdSchema
import app.manifest.PublicationEntryPage
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import app.manifest.ResourceRef
import app.manifest.SchemaType
import app.publication.BaseUrlResourceProvider
import app.zip2.EndRecordTypeReference
import blocks.ContentBlockSequence
import blocks.ContentBlockTree2
import collection.ArrayBackedMap
import collection.LongSparseMap
import collection.LookupMap
import content.BlockFormat
import content.BlockNode
import content.BlockRange
import coroutines.CoroutineContext
import crashlytics.CrashLogger
import crypto.HmacOption
import crypto.HmacParameters
import cursors.KotlinReflectionFactory
import measurement.DialogClickListener
import measurement.Flags
import measurement.Measurement
import measurement.RegexFlags
import messaging.IsAfterLocatorContinuation
import pairs.Pair2
import pool.InstancePool
import queries.ByteArrayUtils
import room.CoroutineLauncher
import fenmetec.FenmeTecData

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.support.v4.media.session.l_2
import android.util.Log
import android.util.SparseArray

import androidx.work.impl.WorkDatabase_Impl

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.formatadapter.wpaudiobook.FenmeTec
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpPublicationMetadata
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.internal.measurement.zzqr

import java.io.Serializable
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The four untyped fields change meaning with the constructor used. Each method casts them to the
 * types its matching constructor stored, and calling it on an instance built another way fails at
 * the cast.
 */
class ManagedState : AnalyticsEventReceiver, AnalyticsEventLogger, FenmeTec, WpPublicationMetadata {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var cache: Any? = null

    @JvmField
    var latch: Any? = null

    constructor()

    /**
     * Code 7 fills the fields with map-like containers. Every other code builds a pool of 10, a
     * lookup map, a list and a set.
     */
    constructor(i1: Int) {
        when (i1) {
            7 -> {
                primary = ArrayBackedMap(0)
                secondary = SparseArray<Any?>()
                cache = LongSparseMap()
                latch = ArrayBackedMap(0)
            }
            else -> {
                primary = InstancePool(10)
                secondary = LookupMap(0)
                cache = ArrayList<Any?>()
                latch = HashSet<Any?>()
            }
        }
    }

    constructor(a: BaseUrlResourceProvider, b1: Uri, s: String, a_: PublicationEntryPage) {
        val a1 = DeepLinkOrigin.instance
        primary = a
        secondary = b1
        val map = ObjectMapper().readValue(s, EndRecordTypeReference()) as Map<*, *>?
        map ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Failed parsing the JSON manifest")
        val o = map["@context"]
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Invalid JSON-LD, missing @context")
        // Only a list-valued @context is accepted. A single string or object context falls through
        // both checks below and throws.
        val z = o is ArrayList<*>
        run {
            if (z) {
                val list = o as List<*>
                val indexOf = list.indexOf("https://schema.org")
                val indexOf1 = list.indexOf("https://www.w3.org/ns/pub-context")
                // schema.org must appear before the pub context in the list. The same two entries
                // in the reverse order are rejected.
                if (indexOf != -1 && indexOf1 != -1 && indexOf1 > indexOf) return@run
            }
            if (z) {
                val list = o as List<*>
                val indexOf = list.indexOf("https://schema.org")
                val indexOf1 = list.indexOf("https://www.w3.org/ns/wp-context")
                // The older wp-context is still accepted, with a log line, under the same ordering
                // rule. Anything else throws at the end of this block.
                if (indexOf != -1 && indexOf1 != -1 && indexOf1 > indexOf) {
                    a1.log("WpPublication - Old version of manifest @context: https://www.w3.org/ns/wp-context Expected: https://www.w3.org/ns/pub-context")
                    return@run
                }
            }
            throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Invalid JSON-LD @context, it must include \"https://www.w3.org/ns/pub-context\" and \"https://schema.org\"")
        }
        var s1: String? = null
        var s2: String? = null
        if (z) {
            val iterable = o as Iterable<*>
            val list = ArrayList<Map<*, *>>()
            for (o1 in iterable) {
                if (o1 is Map<*, *>) {
                    list.add(o1)
                }
            }
            // If several context objects carry "direction", the last string value wins. A
            // non-string value is ignored.
            for (map1 in list) {
                val o1 = map1["direction"]
                if (o1 is String) {
                    s2 = o1
                }
            }
        }
        if (s2 != null) {
            // An unsupported direction is logged and dropped to null instead of failing the
            // manifest. For example, "auto" ends up as null.
            if (s2 != "ltr" && s2 != "rtl") {
                a1.log("WpPublication - Invalid manifest base direction specified in @context: Must be ltr or rtl.")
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
            for (map1 in list) {
                val o1 = map1["language"]
                if (o1 is String) {
                    s1 = o1
                }
            }
        }
        if (s1 != null) {
            val languageTagRegex = "^(?:(en-GB-oed|i-ami|i-bnn|i-default|i-enochian|i-hak|i-klingon|i-lux|i-mingo|i-navajo|i-pwn|i-tao|i-tay|i-tsu|sgn-BE-FR|sgn-BE-NL|sgn-CH-DE)|(art-lojban|cel-gaulish|no-bok|no-nyn|zh-guoyu|zh-hakka|zh-min|zh-min-nan|zh-xiang))$|^((?:[a-z]{2,3}(?:(?:-[a-z]{3}){1,3})?)|[a-z]{4}|[a-z]{5,8})(?:-([a-z]{4}))?(?:-([a-z]{2}|\\d{3}))?((?:-(?:[\\da-z]{5,8}|\\d[\\da-z]{3}))*)?((?:-[\\da-wy-z](?:-[\\da-z]{2,8})+)*)?(-x(?:-[\\da-z]{1,8})+)?$|^(x(?:-[\\da-z]{1,8})+)$"
            val pattern = Pattern.compile(languageTagRegex, RegexFlags.withUnicodeCase(2))
            // An invalid language tag is only logged; s1 is still passed into the language schema
            // below.
            if (!pattern.matcher(s1).matches()) {
                a1.log("Invalid BCP 47 language tag: $s1")
            }
        }
        // Each schema is registered in schemaMap under its resourceRef, and the others refer to it
        // by that ref. All four must be in the map before process runs at the end.
        val x_ = LongValue(1)
        val n1 = ResourceRef.LOCALIZABLE_STRING
        val e_ = SchemaType.OBJECT
        val list = l_2.w("value")
        val e_1 = SchemaType.STRING
        val j_ = JsonLdSchema(null, null, s1, null, null, null, null, null, e_1, null, 763)
        val i_ = Pair2("language", j_)
        val j_1 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_1 = Pair2("value", j_1)
        val j_3 = JsonLdSchema(null, null, s2, null, null, null, null, null, e_1, null, 763)
        val map1 = CollectionUtilsKt.mapOf(i_, i_1, Pair2("direction", j_3))
        val j_4 = JsonLdSchema(n1, null, null, null, null, null, map1, list, e_, "value", 62)
        val a2 = x_.schemaMap
        val a3 = j_4.resourceRef
        if (a3 != null) a2.put(a3, j_4)
        val n2 = ResourceRef.ENTITY
        val g_ = ExtraPropertiesPolicy.KEEP_AND_WARN
        val list1 = l_2.w("name")
        val j_5 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_3 = Pair2("id", j_5)
        val e_3 = SchemaType.ARRAY
        val j_6 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_7 = JsonLdSchema(null, null, null, null, null, j_6, null, null, e_3, null, 735)
        val i_4 = Pair2("identifier", j_7)
        val j_8 = JsonLdSchema(null, n1, null, null, null, null, null, null, null, null, 1021)
        val j_9 = JsonLdSchema(null, null, null, null, null, j_8, null, null, e_3, null, 735)
        val i_5 = Pair2("name", j_9)
        val j_10 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_11 = JsonLdSchema(null, null, null, null, null, j_10, null, null, e_3, null, 735)
        val i_6 = Pair2("type", j_11)
        val j_12 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val map2 = CollectionUtilsKt.mapOf(i_3, i_4, i_5, i_6, Pair2("url", j_12))
        val j_13 = JsonLdSchema(n2, null, null, null, g_, null, map2, list1, e_, "name", 46)
        val a4 = j_13.resourceRef
        if (a4 != null) a2.put(a4, j_13)
        val n3 = ResourceRef.LINKED_RESOURCE
        val list2 = l_2.w("url")
        val j_14 = JsonLdSchema(null, n3, null, null, null, null, null, null, null, null, 1021)
        val i_7 = Pair2("alternate", j_14)
        val j_15 = JsonLdSchema(null, n1, null, null, null, null, null, null, null, null, 1021)
        val i_8 = Pair2("description", j_15)
        val j_16 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_9 = Pair2("encodingFormat", j_16)
        val j_17 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_10 = Pair2("duration", j_17)
        val j_18 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_11 = Pair2("integrity", j_18)
        val j_19 = JsonLdSchema(null, n1, null, null, null, null, null, null, null, null, 1021)
        val j_20 = JsonLdSchema(null, null, null, null, null, j_19, null, null, e_3, null, 735)
        val i_12 = Pair2("name", j_20)
        val j_21 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_22 = JsonLdSchema(null, null, null, null, null, j_21, null, null, e_3, null, 735)
        val i_13 = Pair2("rel", j_22)
        val j_23 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_24 = JsonLdSchema(null, null, null, null, null, j_23, null, null, e_3, null, 735)
        val i_14 = Pair2("type", j_24)
        val j_25 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val map3 = CollectionUtilsKt.mapOf(i_7, i_8, i_9, i_10, i_11, i_12, i_13, i_14, Pair2("url", j_25))
        val j_26 = JsonLdSchema(n3, null, null, null, g_, null, map3, list2, e_, "url", 46)
        val a5 = j_26.resourceRef
        if (a5 != null) a2.put(a5, j_26)
        val n4 = ResourceRef.MANIFEST
        val a6 = EmptyList.INSTANCE
        val g_1 = ExtraPropertiesPolicy.KEEP
        val j_27 = JsonLdSchema(null, null, null, null, null, null, null, null, SchemaType.BOOLEAN, null, 767)
        val i_15 = Pair2("abridged", j_27)
        val j_28 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_29 = JsonLdSchema(null, null, null, null, null, j_28, null, null, e_3, null, 735)
        val i_16 = Pair2("accessibilityFeature", j_29)
        val j_30 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_31 = JsonLdSchema(null, null, null, null, null, j_30, null, null, e_3, null, 735)
        val i_17 = Pair2("accessibilityHazard", j_31)
        val j_32 = JsonLdSchema(null, n1, null, null, null, null, null, null, null, null, 1021)
        val i_18 = Pair2("accessibilitySummary", j_32)
        val j_33 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_34 = JsonLdSchema(null, null, null, null, null, j_33, null, null, e_3, null, 735)
        val i_19 = Pair2("accessMode", j_34)
        val e_4 = SchemaType.ITEMLIST
        val j_35 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_36 = JsonLdSchema(null, null, null, null, null, j_35, null, null, e_4, null, 735)
        val i_20 = Pair2("accessModeSufficient", j_36)
        val j_37 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_38 = JsonLdSchema(null, null, null, null, null, j_37, null, null, e_3, null, 735)
        val i_21 = Pair2("artist", j_38)
        val j_39 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_40 = JsonLdSchema(null, null, null, null, null, j_39, null, null, e_3, null, 735)
        val i_22 = Pair2("author", j_40)
        val j_41 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_42 = JsonLdSchema(null, null, null, null, null, j_41, null, null, e_3, null, 735)
        val i_23 = Pair2("colorist", j_42)
        val j_43 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_44 = JsonLdSchema(null, null, null, a6, null, j_43, null, null, e_3, null, 727)
        val i_24 = Pair2("conformsTo", j_44)
        val j_45 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_46 = JsonLdSchema(null, null, null, null, null, j_45, null, null, e_3, null, 735)
        val i_25 = Pair2("contributor", j_46)
        val j_47 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_48 = JsonLdSchema(null, null, null, null, null, j_47, null, null, e_3, null, 735)
        val i_26 = Pair2("creator", j_48)
        val j_49 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_27 = Pair2("dateModified", j_49)
        val j_50 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_28 = Pair2("datePublished", j_50)
        val j_51 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_29 = Pair2("direction", j_51)
        val j_52 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_30 = Pair2("duration", j_52)
        val j_53 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_54 = JsonLdSchema(null, null, null, null, null, j_53, null, null, e_3, null, 735)
        val i_31 = Pair2("editor", j_54)
        val j_55 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_32 = Pair2("id", j_55)
        val j_56 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_57 = JsonLdSchema(null, null, null, null, null, j_56, null, null, e_3, null, 735)
        val i_33 = Pair2("illustrator", j_57)
        val j_58 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_59 = JsonLdSchema(null, null, null, null, null, j_58, null, null, e_3, null, 735)
        val i_34 = Pair2("inker", j_59)
        val j_60 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_61 = JsonLdSchema(null, null, null, null, null, j_60, null, null, e_3, null, 735)
        val i_35 = Pair2("inLanguage", j_61)
        val j_62 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_63 = JsonLdSchema(null, null, null, null, null, j_62, null, null, e_3, null, 735)
        val i_36 = Pair2("letterer", j_63)
        val j_64 = JsonLdSchema(null, n3, null, null, null, null, null, null, null, null, 1021)
        val j_65 = JsonLdSchema(null, null, null, a6, null, j_64, null, null, e_3, null, 727)
        val i_37 = Pair2("links", j_65)
        val j_66 = JsonLdSchema(null, n1, null, null, null, null, null, null, null, null, 1021)
        val j_67 = JsonLdSchema(null, null, null, null, null, j_66, null, null, e_3, null, 735)
        val i_38 = Pair2("name", j_67)
        val j_68 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_69 = JsonLdSchema(null, null, null, null, null, j_68, null, null, e_3, null, 735)
        val i_39 = Pair2("penciler", j_69)
        val j_70 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_71 = JsonLdSchema(null, null, null, null, null, j_70, null, null, e_3, null, 735)
        val i_40 = Pair2("publisher", j_71)
        val j_72 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_73 = JsonLdSchema(null, null, null, null, null, j_72, null, null, e_3, null, 735)
        val i_41 = Pair2("readBy", j_73)
        val j_74 = JsonLdSchema(null, n3, null, null, null, null, null, null, null, null, 1021)
        val j_75 = JsonLdSchema(null, null, null, null, null, j_74, null, null, e_3, null, 735)
        val i_42 = Pair2("readingOrder", j_75)
        val j_76 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val i_43 = Pair2("readingProgression", j_76)
        val j_77 = JsonLdSchema(null, n3, null, null, null, null, null, null, null, null, 1021)
        val j_78 = JsonLdSchema(null, null, null, a6, null, j_77, null, null, e_3, null, 727)
        val i_44 = Pair2("resources", j_78)
        val j_79 = JsonLdSchema(null, n2, null, null, null, null, null, null, null, null, 1021)
        val j_80 = JsonLdSchema(null, null, null, null, null, j_79, null, null, e_3, null, 735)
        val i_45 = Pair2("translator", j_80)
        val j_81 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_82 = JsonLdSchema(null, null, null, null, null, j_81, null, null, e_3, null, 735)
        val i_46 = Pair2("type", j_82)
        val j_83 = JsonLdSchema(null, n3, null, null, null, null, null, null, null, null, 1021)
        val j_84 = JsonLdSchema(null, null, null, null, null, j_83, null, null, e_3, null, 735)
        val i_47 = Pair2("uniqueResources", j_84)
        val j_85 = JsonLdSchema(null, null, null, null, null, null, null, null, e_1, null, 767)
        val j_86 = JsonLdSchema(null, null, null, null, null, j_85, null, null, e_3, null, 735)
        val map4 = CollectionUtilsKt.mapOf(i_15, i_16, i_17, i_18, i_19, i_20, i_21, i_22, i_23, i_24, i_25, i_26, i_27, i_28, i_29, i_30, i_31, i_32, i_33, i_34, i_35, i_36, i_37, i_38, i_39, i_40, i_41, i_42, i_43, i_44, i_45, i_46, i_47, Pair2("url", j_86))
        val j_87 = JsonLdSchema(n4, null, null, null, g_1, null, map4, a6, e_, null, 558)
        val a7 = j_87.resourceRef
        if (a7 != null) a2.put(a7, j_87)
        @Suppress("UNCHECKED_CAST")
        val i_48 = MultiRoleHolder(x_).process(map as Map<String, Any?>)
        val b2 = i_48.errors
        if (!b2.isEmpty()) {
            a1.log("WP Manifest JSON errors")
            a1.log(b2.toString())
        }
        val a8 = i_48.data
            ?: throw PublicationException(PublicationErrorCode.INVALID_MANIFEST, "Failed to normalize the Manifest, required properties are missing")
        // This cast relies on secondary still holding the manifest Uri assigned above.
        val m_ = ChunkLoader(a8, secondary as Uri, a_).build()
        cache = m_.manifestData
        latch = CollectionOpsKt.toMutableList(m_.validationErrors)
    }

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
     * primary is the preferences key, latch is the preferences holder, and secondary is the empty
     * default bundle. cache stays null until a load or save fills it.
     */
    constructor(d1: DialogClickListener, a: String) {
        this.latch = d1
        J_2.d(a)
        this.primary = a
        this.secondary = Bundle()
    }

    constructor(u_: ContentBlockTree2?, b1: BlockRange, c1: BlockFormat, d1: BlockNode) {
        val d_: ContentBlockSequence
        // A null tree is replaced by the empty tree, so primary is never null.
        if (u_ != null) {
            d_ = ContentBlockSequence.copyOf(u_)
        } else {
            val b2 = ContentBlockSequence.sentinel
            d_ = ContentBlockTree2.EMPTY
        }
        this.primary = d_
        this.secondary = b1
        this.cache = c1
        this.latch = d1
    }

    /**
     * These getters assume the manifest constructor or the four-argument one set matching types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAll(): List<Any?> = primary as ArrayList<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun getIdentifiers(): List<Any?> = secondary as ArrayList<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun getLanguages(): List<Any?> = cache as ArrayList<Any?>

    override fun getManifestResourceProvider(): ResourceProvider = primary as BaseUrlResourceProvider

    override fun getManifestUrl(): Uri = secondary as Uri

    override fun getProcessedManifestData(): FenmeTecData = cache as FenmeTecData

    @Suppress("UNCHECKED_CAST")
    override fun getTitles(): List<Any?> = latch as ArrayList<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun getValidationErrors(): List<Any?> = latch as ArrayList<Any?>

    /**
     * The key must be at least 16 bytes. The tag must be at least 10 bytes and at most the digest
     * length of the hash.
     */
    @Throws(GeneralSecurityException::class)
    fun buildParameters(): HmacParameters {
        // All four fields must be set first; a null field throws before any range check runs.
        val keySize = primary as Int? ?: throw GeneralSecurityException("key size is not set")
        val tagSize = secondary as Int? ?: throw GeneralSecurityException("tag size is not set")
        val hashType = cache as HmacOption? ?: throw GeneralSecurityException("hash type is not set")
        val variant = latch as HmacOption? ?: throw GeneralSecurityException("variant is not set")
        if (keySize < 16) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", primary as Int?))
        }
        val intValue = tagSize
        if (intValue < 10) {
            throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize))
        }
        // Each tag cap equals that hash's digest length: SHA1 20, SHA224 28, SHA256 32, SHA384 48,
        // SHA512 64 bytes. For example, SHA256 accepts tags of 10 to 32 bytes and rejects 33.
        if (hashType === HmacOption.SHA1) {
            if (intValue > 20) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize))
            }
        } else if (hashType === HmacOption.SHA224) {
            if (intValue > 28) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize))
            }
        } else if (hashType === HmacOption.SHA256) {
            if (intValue > 32) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize))
            }
        } else if (hashType === HmacOption.SHA384) {
            if (intValue > 48) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize))
            }
        } else {
            if (hashType !== HmacOption.SHA512) {
                throw GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512")
            }
            if (intValue > 64) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize))
            }
        }
        return HmacParameters(primary as Int, secondary as Int, variant, hashType)
    }

    // Depth-first visit that appends nodes after their dependencies; fails on cycles.
    fun visitDependency(o: Any?, list: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // The check against finished nodes comes first, so a dependency shared by two branches is
        // emitted once and is not mistaken for a cycle.
        if (list.contains(o)) return
        if (visiting.contains(o)) throw RuntimeException("This graph contains cyclic dependencies")
        visiting.add(o)
        val list1 = (secondary as LookupMap).get(o) as ArrayList<*>?
        if (list1 != null) {
            val size = list1.size
            for (i1 in 0 until size) {
                visitDependency(list1[i1], list, visiting)
            }
        }
        // Removing the node on exit limits visiting to the current path. For A->B, A->C and B->C,
        // the result is C, B, A. Recursion depth grows with the longest chain.
        visiting.remove(o)
        list.add(o)
    }

    override fun onEvent(bundle: Bundle?, s: String?) {
        // A null latch means no logEvent call is waiting, so the event is dropped. Only "_ae"
        // releases the waiting caller; every other event name is ignored.
        val d1 = latch as CountDownLatch? ?: return
        if ("_ae" == s) {
            d1.countDown()
        }
    }

    /**
     * Looks up the system id stored for one work spec id and generation pair.
     */
    fun getSystemIdInfo(j_: LicenseStorage): SystemIdInfo? {
        val statement = TimelineModeResolver.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        val id = j_.workSpecId
        // A null id binds SQL NULL, and "work_spec_id = NULL" never matches in SQL, so the result
        // is null.
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        statement.bindLong(2, j_.generation.toLong())
        val db = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        val cursor = ByteArrayUtils.query(db, statement)
        var result: SystemIdInfo? = null
        try {
            val v = KotlinReflectionFactory.getColumnIndex(cursor, "work_spec_id")
            val v1 = KotlinReflectionFactory.getColumnIndex(cursor, "generation")
            val v2 = KotlinReflectionFactory.getColumnIndex(cursor, "system_id")
            // Only the first matching row is read. If there is no row, the method returns null.
            if (cursor.moveToFirst()) {
                val s: String? = if (cursor.isNull(v)) null else cursor.getString(v)
                val i1 = cursor.getInt(v1)
                val i2 = cursor.getInt(v2)
                result = SystemIdInfo(s, i1, i2)
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return result
    }

    /**
     * Inserts the row within its own transaction on a worker thread.
     */
    fun insertSystemIdInfo(g_: SystemIdInfo) {
        val db = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction rolls the
        // insert back.
        db.beginTransaction()
        try {
            (secondary as AnalyticsValue).insert(g_)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Queues a message with the given code behind all pending items and processes the batch in a
     * launched coroutine.
     */
    fun dispatchMessage(i1: Int) {
        val list = ArrayList<Any?>()

        (cache as LinkedBlockingDeque<*>).drainTo(list)

        val message = Message.obtain(null, i1, 0, 0)

        list.add(message)
        val b = CoroutineLauncher.createScope(primary as CoroutineContext)
        val isAfterLocatorContinuation = IsAfterLocatorContinuation(this, list, null)
        CoroutineLauncher.launch(b, null, null, isAfterLocatorContinuation, 3)
    }

    // Restores the bundle stored as JSON in shared preferences, falling back to the default bundle.
    fun loadBundle(): Bundle {
        // cache memoizes the loaded bundle, so preferences are read only on the first call or
        // after cache has been cleared.
        if (cache == null) {
            val d1 = latch as DialogClickListener
            val preferences = d1.getPreferences()
            val b1 = d1.owner as Measurement
            val string = preferences.getString(primary as String, null)
            if (string != null) {
                try {
                    val bundle = Bundle()
                    val array = JSONArray(string)
                    var i1 = 0
                    while (true) {
                        if (i1 >= array.length()) {
                            cache = bundle
                            break
                        }
                        // A malformed entry or bad number drops only that entry; the loop goes on
                        // with the next index.
                        try {
                            val jsonObject = array.getJSONObject(i1)
                            val string1 = jsonObject.getString("n")
                            val string2 = jsonObject.getString("t")
                            try {
                                when (string2) {
                                    "s" -> bundle.putString(string1, jsonObject.getString("v"))
                                    "d" -> bundle.putDouble(string1, jsonObject.getString("v").toDouble())
                                    "l" -> bundle.putLong(string1, jsonObject.getString("v").toLong())
                                    "ia" -> {
                                        zzqr.zzb()
                                        // Array entries are restored only while the flag is
                                        // enabled. When it is off they are skipped silently, with
                                        // no warning.
                                        if (b1.config.isEnabled(null, Flags.BUNDLE_ARRAY_VALUES)) {
                                            val string3 = jsonObject.getString("v")
                                            val array1 = JSONArray(string3)
                                            val length = array1.length()
                                            val ints = IntArray(length)
                                            for (i3 in 0 until length) {
                                                ints[i3] = array1.optInt(i3)
                                            }
                                            bundle.putIntArray(string1, ints)
                                        }
                                    }
                                    "la" -> {
                                        zzqr.zzb()
                                        if (b1.config.isEnabled(null, Flags.BUNDLE_ARRAY_VALUES)) {
                                            val string3 = jsonObject.getString("v")
                                            val array1 = JSONArray(string3)
                                            val length = array1.length()
                                            val longs = LongArray(length)
                                            for (i3 in 0 until length) {
                                                longs[i3] = array1.optLong(i3)
                                            }
                                            bundle.putLongArray(string1, longs)
                                        }
                                    }
                                    else -> {
                                        val i3 = b1.logger
                                        Measurement.checkInitialized(i3)
                                        i3.warn.logValue(string2, "Unrecognized persisted bundle type. Type")
                                    }
                                }
                            } catch (e3: JSONException) {
                                val i2 = b1.logger
                                Measurement.checkInitialized(i2)
                                i2.warn.log("Error reading value from SharedPreferences. Value dropped")
                            } catch (e3: NumberFormatException) {
                                val i2 = b1.logger
                                Measurement.checkInitialized(i2)
                                i2.warn.log("Error reading value from SharedPreferences. Value dropped")
                            }
                        } catch (e3: JSONException) {
                            val i2 = b1.logger
                            Measurement.checkInitialized(i2)
                            i2.warn.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e3: NumberFormatException) {
                            val i2 = b1.logger
                            Measurement.checkInitialized(i2)
                            i2.warn.log("Error reading value from SharedPreferences. Value dropped")
                        }
                        i1++
                    }
                } catch (e1: JSONException) {
                    val i1x = b1.logger
                    Measurement.checkInitialized(i1x)
                    i1x.warn.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            // This fallback also covers the case where nothing is stored under the key.
            if (cache == null) {
                cache = secondary
            }
        }
        val c1 = cache as Bundle
        J_2.g(c1)
        // A copy is returned, so callers cannot change the cached bundle.
        return Bundle(c1)
    }

    // Persists the bundle as a JSON array of name/type/value entries in shared preferences.
    fun saveBundle(bundle: Bundle?) {
        // The input is copied so that later changes by the caller do not alter what is cached at
        // the end.
        val bundle1: Bundle = if (bundle == null) Bundle() else Bundle(bundle)
        val d1 = latch as DialogClickListener
        val editor = d1.getPreferences().edit()
        val size = bundle1.size()
        val a = primary as String
        // An empty or null bundle removes the key instead of storing "[]".
        if (size == 0) {
            editor.remove(a)
        } else {
            val array = JSONArray()
            for (s in bundle1.keySet()) {
                val o = bundle1.get(s)
                // Null values are skipped without a warning.
                if (o != null) {
                    try {
                        val obj = JSONObject()
                        obj.put("n", s)
                        zzqr.zzb()
                        val b1 = d1.owner as Measurement
                        val y0 = b1.config.isEnabled(null, Flags.BUNDLE_ARRAY_VALUES)
                        val i1 = b1.logger
                        if (y0) {
                            if (o is String) {
                                obj.put("v", o.toString())
                                obj.put("t", "s")
                            } else if (o is Long) {
                                obj.put("v", o.toString())
                                obj.put("t", "l")
                            } else if (o is IntArray) {
                                // Arrays.toString yields "[1, 2, 3]" for ints 1, 2, 3, which
                                // loadBundle parses back with JSONArray.
                                obj.put("v", Arrays.toString(o as IntArray?))
                                obj.put("t", "ia")
                            } else if (o is LongArray) {
                                obj.put("v", Arrays.toString(o as LongArray?))
                                obj.put("t", "la")
                            } else {
                                // Integer, Boolean and other types are not supported. Only String,
                                // Long, Double and, with the flag on, int and long arrays are
                                // kept; anything else is logged and skipped.
                                if (o !is Double) {
                                    Measurement.checkInitialized(i1)
                                    i1.warn.logValue(o.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                    continue
                                }
                                obj.put("v", o.toString())
                                obj.put("t", "d")
                            }
                        } else {
                            // With the flag off, int and long arrays are not written; they fall
                            // through to the unsupported-type warning below.
                            obj.put("v", o.toString())
                            if (o is String) {
                                obj.put("t", "s")
                            } else if (o is Long) {
                                obj.put("t", "l")
                            } else {
                                if (o !is Double) {
                                    Measurement.checkInitialized(i1)
                                    i1.warn.logValue(o.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                    continue
                                }
                                obj.put("t", "d")
                            }
                        }
                        array.put(obj)
                    } catch (e1: JSONException) {
                        val i1 = (d1.owner as Measurement).logger
                        Measurement.checkInitialized(i1)
                        i1.warn.logValue(e1, "Cannot serialize bundle value to SharedPreferences")
                    }
                }
            }
            editor.putString(a, array.toString())
        }
        // apply() writes asynchronously. cache is updated right away, so loadBundle sees the new
        // bundle without reading preferences again.
        editor.apply()
        cache = bundle1
    }

    // Forwards the event and blocks until the "_ae" callback arrives or the timeout elapses.
    override fun logEvent(bundle: Bundle?) {
        // Locking on cache serializes callers, so only one event waits at a time. The single latch
        // field would otherwise be replaced by a concurrent call, and one caller's "_ae" signal
        // could release another caller's wait.
        synchronized(cache!!) {
            val a = CrashLogger.instance
            Objects.toString(bundle)
            a.canLog(2)
            // The latch must exist before the event is forwarded, because onEvent may count it
            // down during the forwarding call itself; a latch created afterwards would miss that
            // signal and wait out the full timeout.
            latch = CountDownLatch(1)
            (primary as DispatchingCallback).logEvent(bundle)
            a.canLog(2)
            try {
                // The wait is 500 units of the TimeUnit held in secondary, so the actual duration
                // depends on which unit the constructor stored there.
                if ((latch as CountDownLatch).await(500, secondary as TimeUnit)) {
                    a.canLog(2)
                } else {
                    a.error("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e1: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Clearing the latch makes onEvent ignore any "_ae" event that arrives after this wait
            // has ended, including a late one after a timeout.
            latch = null
        }
    }

    companion object {
        // Returns the latest-scheduled message with the given code, or null if there is none.
        @JvmStatic
        fun findLatestMessage(i_: ManagedState, list: ArrayList<*>, i1: Int): Message? {
            val list1 = mutableListOf<Message>()

            @Suppress("UNCHECKED_CAST")
            for (element in list as List<Message>) {
                if (element.what == i1) {
                    list1.add(element)
                }
            }

            val iterator1 = list1.iterator()

            return if (iterator1.hasNext()) {
                var o: Any = iterator1.next()
                if (iterator1.hasNext()) {
                    var `when`: Long = (o as Message).getWhen()
                    do {
                        val o2 = iterator1.next()
                        val when1 = (o2 as Message).getWhen()
                        // The strict comparison keeps the earlier message on equal times. For
                        // example, with "when" values 5, 9, 9, the first message at 9 is returned.
                        if (`when` < when1) {
                            o = o2
                            `when` = when1
                        }
                    } while (iterator1.hasNext())
                }
                o as Message
            } else {
                null
            }
        }
    }
}
