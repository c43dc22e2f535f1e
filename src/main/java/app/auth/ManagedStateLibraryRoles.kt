/*
 * Holds several unrelated jobs in four untyped slots (primary, secondary, cache, latch); each
 * constructor fills the slots for one job, and a method works only on an instance whose slots hold
 * the types it casts them to. The jobs are checking HMAC key, tag and hash settings and turning
 * them into HmacParameters; ordering a dependency map so dependencies come first; reading and
 * inserting SystemIdInfo rows in a WorkDatabase_Impl; handing queued items plus a new Message to a
 * coroutine; and keeping a Bundle in shared preferences as JSON. For that Bundle job, cache holds
 * the in-memory copy that loadBundle fills once and saveBundle replaces. logEvent forwards an
 * event and then blocks on a CountDownLatch in latch until onEvent receives "_ae" or the wait
 * times out.
 */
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
 * The roles of [ManagedState] that served only libraries' internals (Tink HMAC parameters, App
 * Measurement events and preferences, WorkManager system ids, dependency ordering, content block
 * trees). They cannot build against those libraries' public API and nothing calls them, so this
 * decompiled copy stays out of the build (README "Left out").
 */
internal abstract class ManagedStateLibraryRoles : AnalyticsEventReceiver, AnalyticsEventLogger, FenmeTec, WpPublicationMetadata {
    /**
     * Untyped slot whose type depends on the constructor or caller that filled it; each method
     * casts it to what that method expects, so using a method on an instance built for another job
     * fails with a ClassCastException.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * In the Bundle job this is null until loadBundle or saveBundle stores a Bundle, and logEvent
     * locks on it, so it must be non-null before logEvent is called.
     */
    @JvmField
    var cache: Any? = null

    /**
     * In the logEvent job this holds a CountDownLatch only while logEvent waits and is null
     * otherwise; in the Bundle job it holds the DialogClickListener that supplies the preferences.
     */
    @JvmField
    var latch: Any? = null

    /**
     * The value 7 fills the slots with sparse and array-backed maps; any other value fills them
     * with a pool, a LookupMap, a list and a set, and visitDependency reads that LookupMap from
     * secondary.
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

    /**
     * Stores the four values as given, with no checks; buildParameters, for example, needs Int key
     * size, Int tag size, HmacOption hash type and HmacOption variant here.
     */
    constructor(primary: Any?, secondary: Any?, cache: Any?, latch: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.cache = cache
        this.latch = latch
    }

    /**
     * Bundle job: a is the preferences key, the empty Bundle in secondary is what loadBundle falls
     * back to, and cache stays null so the first loadBundle reads the preferences.
     */
    constructor(d1: DialogClickListener, a: String) {
        this.latch = d1
        J_2.d(a)
        this.primary = a
        this.secondary = Bundle()
    }

    /**
     * With a null tree, primary becomes ContentBlockTree2.EMPTY; otherwise it becomes the sequence
     * that ContentBlockSequence.copyOf builds from u_.
     */
    constructor(u_: ContentBlockTree2?, b1: BlockRange, c1: BlockFormat, d1: BlockNode) {
        val d_: ContentBlockSequence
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
     * Each missing setting throws with a message naming it. The key size must be at least 16
     * bytes, the tag size at least 10, and the tag size no larger than the hash's output: 20 for
     * SHA1, 28 for SHA224, 32 for SHA256, 48 for SHA384 and 64 for SHA512. For example, key 32,
     * tag 33 and SHA256 throws at the SHA256 check, while the same values with SHA512 pass.
     */
    @Throws(GeneralSecurityException::class)
    fun buildParameters(): HmacParameters {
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
            // Any hash type other than the five checked above is rejected here.
            if (hashType !== HmacOption.SHA512) {
                throw GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512")
            }
            if (intValue > 64) {
                throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize))
            }
        }
        // Arguments go in the order key size, tag size, variant, hash type.
        return HmacParameters(primary as Int, secondary as Int, variant, hashType)
    }

    // Depth-first visit that appends nodes after their dependencies; fails on cycles.
    fun visitDependency(o: Any?, list: ArrayList<Any?>, visiting: HashSet<Any?>) {
        // Nodes already placed are skipped, so a shared dependency appears once. For example,
        // A→[B,C] and B→[C] visited from A yields C, B, A: C is appended inside B's visit, and A's
        // later visit to C returns at once.
        if (list.contains(o)) return
        // A node met again while still on the current path closes a cycle; for example, A→B→A
        // throws when A is reached the second time.
        if (visiting.contains(o)) throw RuntimeException("This graph contains cyclic dependencies")
        visiting.add(o)
        // A node with no entry in the LookupMap is treated as having no dependencies.
        val list1 = (secondary as LookupMap).get(o) as ArrayList<*>?
        if (list1 != null) {
            val size = list1.size
            for (i1 in 0 until size) {
                visitDependency(list1[i1], list, visiting)
            }
        }
        // Removing the node before appending it keeps visiting equal to the current recursion
        // path, so revisiting a finished node from another branch is not reported as a cycle.
        visiting.remove(o)
        list.add(o)
    }

    override fun onEvent(bundle: Bundle?, s: String?) {
        // Events arriving when logEvent is not waiting find no latch and are ignored, and only the
        // "_ae" event releases a waiting logEvent.
        val d1 = latch as CountDownLatch? ?: return
        if ("_ae" == s) {
            d1.countDown()
        }
    }

    /**
     * Binds a null work spec id as SQL NULL, reads only the first matching row, and returns null
     * when there is none. The finally block closes the cursor and releases the statement even when
     * reading a column throws.
     */
    fun getSystemIdInfo(j_: LicenseStorage): SystemIdInfo? {
        val statement = TimelineModeResolver.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        val id = j_.workSpecId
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
            if (cursor.moveToFirst()) {
                // The work_spec_id column may hold NULL, which becomes a null id in the result.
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
     * If insert throws, setTransactionSuccessful is skipped, so endTransaction ends the
     * transaction without committing the row.
     */
    fun insertSystemIdInfo(g_: SystemIdInfo) {
        val db = primary as WorkDatabase_Impl
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (secondary as AnalyticsValue).insert(g_)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * drainTo empties the deque in cache into the new list, so each queued item is handed to the
     * coroutine once, followed by the new Message.
     */
    fun dispatchMessage(i1: Int) {
        val list = ArrayList<Any?>()

        (cache as LinkedBlockingDeque<*>).drainTo(list)

        // The Message has no target handler, what = i1, and both arguments set to 0.
        val message = Message.obtain(null, i1, 0, 0)

        list.add(message)
        val b = CoroutineLauncher.createScope(primary as CoroutineContext)
        val isAfterLocatorContinuation = IsAfterLocatorContinuation(this, list, null)
        CoroutineLauncher.launch(b, null, null, isAfterLocatorContinuation, 3)
    }

    // Restores the bundle stored as JSON in shared preferences, falling back to the default bundle.
    fun loadBundle(): Bundle {
        // cache works as a memo: preferences are read only while it is null, and saveBundle sets
        // it, so later calls skip this block.
        if (cache == null) {
            val d1 = latch as DialogClickListener
            val preferences = d1.getPreferences()
            val b1 = d1.owner as Measurement
            val string = preferences.getString(primary as String, null)
            if (string != null) {
                try {
                    val bundle = Bundle()
                    // The stored form is a JSON array of objects with name "n", type "t" and value
                    // "v" as text. For example, [{"n":"x","t":"l","v":"5"}] restores a Long x = 5.
                    val array = JSONArray(string)
                    var i1 = 0
                    while (true) {
                        if (i1 >= array.length()) {
                            // cache is set only after every entry has been tried; an entry that
                            // fails is dropped by itself.
                            cache = bundle
                            break
                        }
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
                                        // Int and long arrays are restored only while
                                        // BUNDLE_ARRAY_VALUES is enabled; otherwise these entries
                                        // are skipped without a log.
                                        if (b1.config.isEnabled(null, Flags.BUNDLE_ARRAY_VALUES)) {
                                            val string3 = jsonObject.getString("v")
                                            // The value text, such as "[1, 2, 3]" written by
                                            // saveBundle, is parsed as a JSON array; optInt yields
                                            // 0 for an element that is not a number.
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
                                        // An unknown type letter is logged with its value, and the
                                        // entry is not restored.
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
            // The fallback covers both no stored string and an unreadable one.
            if (cache == null) {
                cache = secondary
            }
        }
        val c1 = cache as Bundle
        J_2.g(c1)
        // Callers receive a new Bundle with the cached mappings, so putting or removing keys on it
        // leaves cache unchanged.
        return Bundle(c1)
    }

    // Persists the bundle as a JSON array of name/type/value entries in shared preferences.
    fun saveBundle(bundle: Bundle?) {
        // A null argument is saved as an empty Bundle.
        val bundle1: Bundle = if (bundle == null) Bundle() else Bundle(bundle)
        val d1 = latch as DialogClickListener
        val editor = d1.getPreferences().edit()
        val size = bundle1.size()
        val a = primary as String
        // An empty Bundle removes the key rather than writing "[]".
        if (size == 0) {
            editor.remove(a)
        } else {
            val array = JSONArray()
            for (s in bundle1.keySet()) {
                val o = bundle1.get(s)
                if (o != null) {
                    try {
                        val obj = JSONObject()
                        obj.put("n", s)
                        zzqr.zzb()
                        val b1 = d1.owner as Measurement
                        // With the flag on, String, Long, int array, long array and Double are
                        // written, and an array becomes text such as "[1, 2]", which loadBundle
                        // parses back. With the flag off, only String, Long and Double are
                        // written. Any other type, such as Int or Boolean, is logged and skipped
                        // through continue.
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
                                obj.put("v", Arrays.toString(o as IntArray?))
                                obj.put("t", "ia")
                            } else if (o is LongArray) {
                                obj.put("v", Arrays.toString(o as LongArray?))
                                obj.put("t", "la")
                            } else {
                                if (o !is Double) {
                                    Measurement.checkInitialized(i1)
                                    i1.warn.logValue(o.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                    continue
                                }
                                obj.put("v", o.toString())
                                obj.put("t", "d")
                            }
                        } else {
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
        // apply writes in the background, and cache is replaced at once, so a later loadBundle on
        // this instance returns the saved values without rereading the preferences.
        editor.apply()
        cache = bundle1
    }

    // Forwards the event and blocks until the "_ae" callback arrives or the timeout elapses.
    override fun logEvent(bundle: Bundle?) {
        // The lock on cache lets only one caller wait at a time. The latch is installed before the
        // event is forwarded, so an "_ae" callback that arrives during the forward is not missed.
        // The wait lasts at most 500 units of the TimeUnit held in secondary.
        synchronized(cache!!) {
            val a = CrashLogger.instance
            Objects.toString(bundle)
            a.canLog(2)
            latch = CountDownLatch(1)
            (primary as DispatchingCallback).logEvent(bundle)
            a.canLog(2)
            try {
                if ((latch as CountDownLatch).await(500, secondary as TimeUnit)) {
                    a.canLog(2)
                } else {
                    // A timeout is only logged; the event has already been forwarded.
                    a.error("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e1: InterruptedException) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null)
            }
            // Clearing the latch makes onEvent calls that arrive after the wait ignore the event.
            latch = null
        }
    }

    companion object {
        // Returns the latest-scheduled message with the given code, or null if there is none.
        @JvmStatic
        fun findLatestMessage(i_: ManagedState, list: ArrayList<*>, i1: Int): Message? {
            val list1 = mutableListOf<Message>()

            // The cast is unchecked, so an element that is not a Message throws ClassCastException
            // during this loop.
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
                        // The comparison is strict, so among equal times the earliest in the list
                        // wins; for example, times 100, 300, 300 return the first message with
                        // time 300.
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
