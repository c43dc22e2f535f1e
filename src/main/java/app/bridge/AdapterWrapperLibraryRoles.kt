/*
 * Puts one wrapper in front of many unrelated helper objects. A constructor or outside assignment
 * stores a target in `wrapped`, and each interface method casts `wrapped` to the type it expects,
 * then forwards or adapts the call. So the role an instance plays is fixed by what was stored, and
 * a method whose cast does not match throws ClassCastException. The roles include content-info
 * building, fragment navigation records and permission results, webkit boundary proxies, App Check
 * token changes, measurement screen views and session timing, instance allocation, and connection
 * callbacks run under a held lock. Apart from `wrapped`, nothing holds state between calls.
 */
package app.bridge

import account.ui.AccountDetailsFragment
import analytics.CharCode
import analytics.CharCodes
import analytics.EventDispatcher
import analytics.EventLogger
import analytics.FailureReporter
import analytics.Flags
import analytics.Measurement
import analytics.MeasurementCallback
import analytics.MeasurementSink
import android.content.ClipData
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.accessibility.AccessibilityNodeInfo
import androidx.datastore.core.DataStore
import app.core.DispatchingCallback
import app.helpers.AppUtils
import app.prinetix.AlertDialogs
import app.prinetix.BrowseError
import app.prinetix.ClipLoadCallback
import app.prinetix.ReaderEventListener
import app.prinetix.ResultCallback
import app.prinetix.SpeechStartAction
import app.scene.SearchMode
import appcheck.AppCheckHost
import appcheck.AppCheckListener
import archive.ArchiveHeader
import client.AppCheckClient
import com.telnetro.readingsystem.exception.TelnetroException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.gms.internal.measurement.zzr
import com.zenvovio.keenasr.KASRRecognizer
import com.quaredex.book.data.db.Scene
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.nfxlib.utils.AudioSession
import connection.ConnectionStatus
import features.FeatureSet
import fragments.FragmentManager
import fragments.PermissionRequest
import handlers.AsyncHandlers
import hooks.LifecycleHook
import inject.DataStoreProvider
import logging.EventSink
import navigation.ActiveRecord
import navigation.FragmentRecord
import navigation.ParentCallbacks
import navigation.RemovalCallback
import navigation.TransitionQueue
import objects.InstanceFactory
import objects.ObjectAllocators
import providers.NavigationState
import providers.ProviderFactory
import providers.ProviderFactoryCompat
import providers.ProviderStatics
import providers.ProviderSupport
import receivers.ContentInfoHelper
import receivers.ReceiverState
import results.Serializer
import shared.BrowseResult
import shared.ScheduledRemoval
import storage.StoreHolder
import tracking.SceneTracker
import util.Ascii
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.pow

/**
 * The roles of [AdapterWrapper] that served only libraries' internals (fragment navigation
 * records, the webkit boundary proxies, App Check tokens, App Measurement events and sessions,
 * Gson's instance allocator, Play services API client callbacks, content-info builders, a
 * DataStore provider). They cannot build against those libraries' public API and nothing calls
 * them, so this decompiled copy stays out of the build (README "Left out").
 */
internal abstract class AdapterWrapperLibraryRoles : ValueProvider, ReaderEventListener, com.google.android.gms.common.api.internal.c0_2, ResultCallback, AppCheckListener, LifecycleHook, FeatureSet, zzr, EventLogger, MeasurementCallback, ProviderFactory, ProviderFactoryCompat, ProviderStatics, Serializer, ParentCallbacks, ProviderSupport, InstanceFactory {

    /**
     * Untyped target that every role method casts. It stays null until a constructor or outside
     * code sets it, and a method called while it is null or holds another type fails at its cast.
     */
    var wrapped: Any? = null

    companion object {
        /**
         * Only a name of exactly one character is looked up through CharCodes.forChar. Null, empty
         * or longer names give CharCode.UNINITIALIZED, so "a" uses forChar('a') but "ab" does not.
         */
        fun ofChar(name: String?): AdapterWrapper = AdapterWrapper(if (!TextUtils.isEmpty(name) && name!!.length <= 1) CharCodes.forChar(name[0]) else CharCode.UNINITIALIZED)
    }

    /**
     * Stores a content-info builder made from the clip and the int i. setExtras, setLinkUri,
     * setFlags and build all need this role.
     */
    constructor(data: ClipData, i: Int) {
        wrapped = ContentInfoHelper.create(data, i)
    }

    // Magic bytes, a version byte, then the JSON-encoded header
    constructor(header: ArchiveHeader) {
        // The four magic bytes fill indexes 0–3, the version byte goes at index 4, and the JSON
        // starts at index 5.
        var bytes = ByteArray(0)
        val readerMagic = ("CZAI").toByteArray(Charsets.UTF_8)
        bytes = bytes + readerMagic
        // readerVersion is the current length (4), so copyOf(5) adds one zero byte and index 4
        // then receives the version value.
        val readerVersion = bytes.size
        bytes = bytes.copyOf(readerVersion + 1)
        bytes[readerVersion] = 0x01.toByte()
        try {
            // Jackson writes the header's properties as UTF-8 JSON bytes, which are appended
            // unchanged after the version byte.
            val compressedData: ByteArray = (jacksonObjectMapper().writeValueAsBytes(header))
            bytes = bytes + compressedData
        } catch (ex: Exception) {
            // Any serialization failure reaches callers only as this TelnetroException and its
            // message.
            throw TelnetroException("Unexpected encoding error")
        }
        // On success wrapped holds a ByteArray rather than a builder, so none of the casting role
        // methods work on an instance built this way.
        wrapped = bytes
    }

    override fun setExtras(bundle: Bundle?) = ContentInfoHelper.setExtras((wrapped as ContentInfo.Builder), bundle)

    /**
     * An active record's fragment is marked inactive before the listener hears of the removal, so
     * the listener sees the updated state. The listener call is skipped when no listener is set.
     */
    override fun dispatchRemoved(record: FragmentRecord?, isLocalNav: Boolean) {
        if (record is ActiveRecord) {
            record.fragment.state.setActive(false)
        }
        (wrapped as NavigationState).listener?.dispatchRemoved(record, isLocalNav)
    }

    /**
     * The built content info is wrapped first in DispatchingCallback and then in DeepLinkOrigin.
     */
    override fun build() = DeepLinkOrigin(DispatchingCallback((wrapped as ContentInfo.Builder).build()))

    override fun reportFailure(s: String?, httpStatusCode: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?) = (wrapped as FailureReporter).reportFailure(s, httpStatusCode, iOException, bArr, map)

    override fun setLinkUri(uri: Uri?) = ContentInfoHelper.setLinkUri(((wrapped as ContentInfo.Builder)), uri)

    /**
     * Selecting the current record again returns false and leaves selectedKey alone. Otherwise the
     * key is stored before the listener decides, and a missing listener gives false. A record that
     * is not current and not an ActiveRecord throws at the cast.
     */
    override fun selectFragment(r: FragmentRecord?): Boolean {
        val thiz = wrapped as NavigationState
        if (r === thiz.current) {
            return false
        }
        thiz.selectedKey = (r as ActiveRecord).info.key
        return thiz.listener?.selectFragment(r) ?: false
    }

    override fun setFlags(i: Int) = ContentInfoHelper.setFlags((wrapped as ContentInfo.Builder), i)

    /**
     * Turns a name-to-granted map into parallel permission and grant arrays. Both are read in the
     * map's iteration order, so index i of each refers to the same entry; {CAMERA=true, MIC=false}
     * gives grants [GRANTED, DENIED].
     */
    override fun onRequestPermissionsResult(result: Any?) {
        val permissionsResults = result as Map<String, Boolean>
        val permissions: Array<out String?> = permissionsResults.keys.toTypedArray()
        val grantResults = IntArray(permissionsResults.values.size)
        for (i in grantResults.indices) {
            grantResults[i] = if (permissionsResults.values.elementAt(i)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        val thiz = wrapped as FragmentManager
        // Results go to the oldest pending request, which is removed from the queue before its
        // fragment is looked up. If nothing is pending, or the fragment is no longer found, only a
        // warning is logged and the result is dropped.
        val request: PermissionRequest = thiz.pendingRequests.pollFirst() ?: run {Log.w("FragmentManager", "No permissions were requested for $this"); return}
        val who: String = request.who
        val fragment = thiz.fragmentStore.findFragmentByWho(who) ?: run {Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who"); return}
        fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
    }

    /**
     * Wraps the provider's store in StoreHolder. The cast throws if the provider returns something
     * other than a DataStore.
     */
    override fun get(): Any {
        val store = (wrapped as DataStoreProvider).get() as DataStore<*>
        return StoreHolder(store)
    }

    /**
     * The delegate is returned only through AppUtils.createProxy for StaticsBoundaryInterface, and
     * getWebkitToCompatConverter follows the same pattern.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        val delegate = (wrapped as WebViewProviderFactoryBoundaryInterface).getStatics()
        return AppUtils.createProxy(StaticsBoundaryInterface::class.java, delegate) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val delegate = (wrapped as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        return AppUtils.createProxy(WebkitToCompatConverterBoundaryInterface::class.java, delegate) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Removes everything posted with the record as token, including a removal queued by
     * scheduleRemoval. The callback argument is ignored.
     */
    override fun cancelRemoval(record: FragmentRecord?, removalCallback: RemovalCallback?) {
        (wrapped as TransitionQueue).handler.removeCallbacksAndMessages(record)
    }

    /**
     * The new token, null included, is stored whether or not the client is connected. When
     * connected, a non-null token triggers refresh(false), and a null one sends "unappcheck" with
     * an empty map. The two checkState guards hold at that point, because the token was just set
     * to null and the connection was just checked.
     */
    override fun onAppCheckTokenChanged(token: String?) {
        val appCheck = (wrapped as AppCheckHost)
        appCheck.logger.log(null, "App check token changed, triggering app check token refresh")
        val client: AppCheckClient = appCheck.client
        client.logger.log(null, "App check token refreshed.", *(arrayOfNulls<Any>(0)))
        client.token = token
        if (client.isConnected) {
            if (token != null) {
                client.refresh(false)
                return
            }
            Ascii.checkState(client.isConnected, "Must be connected to send unauth.")
            Ascii.checkState(client.token == null, "App check token must not be set.")
            client.send("unappcheck", false, (mapOf<String, Any>()) as MutableMap<String, Any>?, null)
        }
    }

    /**
     * Only a null or empty name is accepted; it is logged as an "_err" event with origin "auto"
     * and the current time. Any other name throws.
     */
    override fun logEvent(str: String?, str2: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(str)
        val dispatcher = wrapped as EventDispatcher
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        dispatcher.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Under the ReentrantLock taken from s, stores SUCCESS in q and then calls A_2.m with the
     * holder. q(r) does the same with the status it is given.
     */
    override fun l(p0: Bundle?) {
        val client = (wrapped as com.google.android.gms.common.api.internal.A_2)
        val lock: ReentrantLock = client.s
        lock.lock()
        try {
            client.q = ConnectionStatus.SUCCESS
            com.google.android.gms.common.api.internal.A_2.m(client)
        } finally {
            lock.unlock()
        }
    }

    override fun getFeatures(): Array<String> = (wrapped as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    /**
     * Any exception from ObjectAllocators is rethrown as a RuntimeException that names the type
     * and keeps the original as its cause.
     */
    override fun createInstance(): Any {
        val type = wrapped as Class<*>
        try {
            val ctor = ObjectAllocators.INSTANCE.allocate(type)
            return ctor
        } catch (e: Exception) {
            throw RuntimeException("Unable to create instance of $type. " + "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor " +
                            "may fix this problem.", e)
        }
    }

    override fun q(r: ConnectionStatus?) {
        val holder = (wrapped as com.google.android.gms.common.api.internal.A_2)
        val s: ReentrantLock = holder.s
        s.lock()
        try {
            holder.q = r
            com.google.android.gms.common.api.internal.A_2.m(holder)
        } finally {
            s.unlock()
        }
    }

    /**
     * Clears every callback pending on the handler, not just this record's, so only the newest
     * removal stays queued. An unknown record leaves nothing scheduled. Otherwise the next entry,
     * or null after the last one, goes into ScheduledRemoval, posted with the record as token 200
     * ms later in uptime: at uptime 10000 it runs at 10200.
     */
    override fun scheduleRemoval(r: FragmentRecord?, removalCallback: RemovalCallback?) {
        val thiz = wrapped as TransitionQueue
        thiz.handler.removeCallbacksAndMessages(null)
        val entries = thiz.entries
        val idx = entries.indexOfFirst{ e -> r === e.record }
        if (idx == -1) {
            return
        }
        val task = ScheduledRemoval(this, entries.getOrNull(idx + 1), removalCallback, r, 12)
        val scheduledTime: Long = SystemClock.uptimeMillis() + 200
        thiz.handler.postAtTime(task, r, scheduledTime)
    }

    /**
     * The job queue must be initialized and is drained before anything else. A screen id is built
     * only from a non-empty bundle: the path is value, or "auto" when value is empty, and each key
     * becomes a query parameter. A bundle {id="7"} with value "" gives "auto?id=7".
     */
    fun recordScreenView(key: Bundle, value: String) {
        val measurement: Measurement = wrapped as Measurement
        val jobQueue = measurement.jobQueue
        Measurement.checkInitialized(jobQueue)
        jobQueue.drain()
        if (!measurement.isOptedOut()) {
            var screenId: String? = null
            if (!key.isEmpty) {
                var screenClass: String = value
                if (value.isEmpty()) screenClass = "auto"
                val builder = Uri.Builder().path(screenClass)
                key.keySet().forEach { paramName ->
                    builder.appendQueryParameter(paramName, key.getString(paramName))
                }
                screenId = builder.build().toString()
            }
            // When opted out or the bundle is empty, the session is left as it was. Otherwise
            // source and timestamp are set together, so the timestamp marks the latest screen id.
            if (!TextUtils.isEmpty(screenId)) {
                val session = measurement.session
                Measurement.checkPresent(session)
                session.source.set(screenId!!)
                val timestamp = System.currentTimeMillis()
                session.timestamp.set(timestamp)
            }
        }
    }

    /**
     * Toggles flag r under the lock. If r is set, it is cleared and A_2.l runs with i and z. If r
     * is clear, it is set and d receives onConnectionSuspended(i). Successive calls therefore
     * alternate between the two branches.
     */
    override fun x(i: Int, z: Boolean) {
        val holder = (wrapped as com.google.android.gms.common.api.internal.A_2)
        val lock: ReentrantLock = holder.s
        lock.lock()
        try {
            if (holder.r) {
                holder.r = false
                com.google.android.gms.common.api.internal.A_2.l(holder, i, z)
                return
            }
            holder.r = true
            holder.d.onConnectionSuspended(i)
        } finally {
            lock.unlock()
        }
    }

    /**
     * A zero or negative stored timestamp counts as no timestamp, which isSessionExpired relies
     * on.
     */
    fun hasLastTimestamp(): Boolean {
        val session = (wrapped as Measurement).session
        Measurement.checkPresent(session)
        return session.timestamp.get() > 0L
    }

    /**
     * The session counts as expired only if a timestamp exists and strictly more than the
     * configured timeout has passed. With a timeout of 5000 and a last time of 1000, now 6001 is
     * expired but now 6000 is not.
     */
    fun isSessionExpired(): Boolean {
        var flag = false
        if (hasLastTimestamp()) {
            val measurement = wrapped as Measurement
            val timer: Long = System.currentTimeMillis()
            val session = measurement.session
            Measurement.checkPresent(session)
            if (timer - session.timestamp.get() > measurement.config.getLong(null, Flags.sessionTimeout)) {
                flag = true
            }
        }
        return flag
    }

    // Picks the logger's sink from the event type and flags, then logs with as many params as given
    override fun zza(i: Int, type: String?, params: List<*>, flagged: Boolean, other: Boolean) {
        // Type codes 1, 2, 4 and 5 choose their own sinks, and 3 or any other code falls to
        // fallbackSink. For codes 2 and 5, flagged wins over other, and other chooses between the
        // plain sink and the Other sink. Every branch checks that the logger is initialized first.
        val z2: EventSink
        when (i) {
            1 -> {
                val m1: Measurement = ((wrapped as MeasurementSink).measurement) as Measurement
                Measurement.checkInitialized((m1.logger))
                z2 = m1.logger.type0Sink
            }
            2 -> {
                val m: Measurement = ((wrapped as MeasurementSink).measurement) as Measurement
                Measurement.checkInitialized((m.logger))
                if (flagged) {
                    z2 = m.logger.type1FlaggedSink
                } else if (!other) {
                    z2 = m.logger.type1Sink
                } else {
                    z2 = m.logger.type1OtherSink
                }
            }
            4 -> {
                val m2: Measurement = ((wrapped as MeasurementSink).measurement) as Measurement
                Measurement.checkInitialized((m2.logger))
                z2 = m2.logger.type3Sink
            }
            5 -> {
                val m3: Measurement = ((wrapped as MeasurementSink).measurement) as Measurement
                Measurement.checkInitialized((m3.logger))
                if (flagged) {
                    z2 = m3.logger.type4FlaggedSink
                } else if (!other) {
                    z2 = m3.logger.type4Sink
                } else {
                    z2 = m3.logger.type4OtherSink
                }
            }
            else -> {
                val m4: Measurement = ((wrapped as MeasurementSink).measurement) as Measurement
                Measurement.checkInitialized((m4.logger))
                z2 = m4.logger.fallbackSink
            }
        }
        // One to three params are logged with the type; logOneParam takes the param before the
        // type. An empty list, or one with more than three params, logs the type alone, so the
        // params are dropped.
        when (params.size) {
            1 -> z2.logOneParam(params[0], type)
            2 -> z2.logTwoParams(type, params[0],params[1])
            3 -> z2.logThreeParams(type, params[0], params[1], params[2])
            else -> z2.logNoParams(type)
        }
    }
}
