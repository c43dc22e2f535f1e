/*
 * Lets one untyped object fill many unrelated roles: `type` records which constructor built it,
 * and `first` and `second` hold that role's state. Each method casts those two slots to the types
 * its role expects, so a method works only on an instance built by the matching constructor. For
 * example, the review flows need the ReviewService constructor, trim needs the strategy array, and
 * the run-token methods need `ComponentHolderLibraryRoles(23)`. Apart from fromPartial, which
 * writes into the holder it is given, methods share no state beyond the two slots.
 */
package app.auth

import analytics.EventForwarder
import animation.AnimationValue
import appcheck.AppCheckSource
import appcontext.ContextHolder
import authinfo.PasskeyEntry
import authinfo.PhoneFactorInfo
import authinfo.TotpFactorInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.work.impl.WorkDatabase_Impl
import binding.BoundTask
import callbacks.DeferredHandler
import checks.Checks
import collection.CollectionHelpers
import collection.GroupValueList
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.internal.firebase_auth_api.zzagw
import com.google.android.gms.internal.firebase_auth_api.zzzp
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import core.AppRegistry
import core.QueryRunner
import coroutine.ContextBundle
import coroutine.Resumption
import curve.FieldMath
import db.SuspendPredicate
import deferred.DeferredComponent
import delegate.ReadWriteDelegate
import errors.ReviewErrors
import events.EventReceiver
import executors.SerialExecutor
import factory.ObjectFactory
import frames.FrameInfo
import imaging.LoadCallback
import inject.InstanceFactory
import inject.ValueHolder
import intrinsics.SuspendMarker
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import kotlin.jvm.internal.A_2
import kotlin.reflect.KProperty
import lang.UnitValue
import listeners.TokenFailureListener
import listeners.TokenSuccessListener
import loading.LoadRequest
import logging.TaggedLogger
import messaging.CompatMessenger
import org.json.JSONException
import org.json.JSONObject
import persistence.BoundQuery
import persistence.Database
import persistence.DatabaseConfig
import point.ProjectivePoint
import property.ReadOnlyDelegate
import provider.TokenResultTask
import provider.TokenSource
import provision.InstanceSource
import results.TokenCallback
import review.PlayReviewToken
import review.ReviewException
import review.ReviewRequestTask
import review.ReviewService
import review.ReviewToken
import rpc.RpcStatus
import scheduling.SchedulerComponent
import scheduling.SchedulerSettings
import scheduling.SettingsProvider
import screens.ImageScreen
import sessions.AppDetails
import sessions.IdSource
import sessions.SessionCreator
import sessions.TimeSource
import settings.SettingsFetcher
import source.UpstreamStream
import stream.ValueCollector
import stream.ValueStream
import stream.WhileCollector
import strategy.MiddleTrimStrategy
import support.PlayLogger
import support.TaskResultReceiver
import tokens.AppCheckClient
import trimming.StackTrimStrategy
import ui.HostScreen
import user.StoredUser
import user.UserInfoEntry
import user.UserMetadata
import work.RunToken

/**
 * The roles of [ComponentHolder] that served only libraries' internals (WorkManager tags and run
 * tokens, Play Review flows, Crashlytics events and stack trimming, App Check tokens, Firebase
 * Auth user JSON, Tink points, Lottie frame values, messenger IPC). They cannot build against
 * those libraries' public API and nothing calls them, so this decompiled copy stays out of the
 * build (README "Left out").
 */
internal abstract class ComponentHolderLibraryRoles : LoadCallback, ReadOnlyDelegate, StackTrimStrategy, TokenSource, InstanceFactory,
    ReadWriteDelegate, ValueStream, ObjectFactory {

    /**
     * Role tag set by every constructor; `get` switches on it, and no other method reads it.
     */
    @JvmField
    var type: Int = 0

    /**
     * Primary slot of the current role: a lock object, handler, database, strategy array, frame
     * info, point or service, depending on the constructor.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary slot of the current role, often a collection or helper that pairs with `first`; it
     * stays null when the constructor leaves it unset.
     */
    @JvmField
    var second: Any? = null

    /**
     * Starts the Intent in `second` from the HostScreen in `first`; it throws ClassCastException
     * when the slots hold anything else.
     */
    override fun perform() {
        (first as HostScreen).startActivity(second as Intent)
    }

    override fun requestToken(holder: ComponentHolder, forceRefresh: Boolean) {
        // Reads the App Check source that the DeferredComponent constructor's AtomicReference
        // holds; until something stores one there it reads null.
        val source = (second as AtomicReference<*>).get() as AppCheckSource?
        if (source != null) {
            (source as AppCheckClient).getToken(forceRefresh)
                .addOnSuccessListener(TokenSuccessListener(holder, 0))
                .addOnFailureListener(TokenFailureListener(holder, 0))
        } else {
            // With no source, the holder is answered at once with a null token instead of waiting.
            holder.notifyToken(null)
        }
    }

    /**
     * Wraps the downstream collector in a WhileCollector that uses the predicate in `second`, then
     * collects the upstream stream in `first` through it.
     */
    override fun collect(collector: ValueCollector, continuation: Resumption): Any? {
        val flag = A_2()
        val whileCollector = WhileCollector(flag, collector, second as SuspendPredicate)
        val result = (first as UpstreamStream).collect(whileCollector, continuation)
        // The suspension marker must go back to the caller unchanged so the coroutine machinery
        // can resume later; any other result means collection finished and yields Unit.
        if (result === SuspendMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return UnitValue.instance
    }

    @Suppress("UNCHECKED_CAST")
    fun contains(key: WorkKey): Boolean {
        // `first` is the lock object and `second` the key-to-token map built by the type-23
        // constructor; every map access in this role locks `first`.
        val containsKey = synchronized(first!!) {
            (second as LinkedHashMap<WorkKey, RunToken>).containsKey(key)
        }
        return containsKey
    }

    /**
     * Provider role: type 18 builds a SessionCreator and type 20 a SettingsFetcher, and any other
     * type builds a SchedulerComponent from a ContextHolder and a SettingsProvider.
     */
    override fun get(): Any? {
        when (type) {
            18 -> {
                val timeSource = (first as InstanceSource).get() as TimeSource
                val idSource = (second as InstanceSource).get() as IdSource
                return SessionCreator(timeSource, idSource)
            }
            20 -> {
                val appDetails = (first as InstanceSource).get() as AppDetails
                // `second` is a holder of a ready value here, not a provider, so it is read
                // directly rather than through `get`.
                val context = (second as ValueHolder).value as ContextBundle
                return SettingsFetcher(appDetails, context)
            }
            else -> {
                val context = (first as ContextHolder).context as Context
                val settings = (second as SettingsProvider).get()
                return SchedulerComponent(context, settings as SchedulerSettings)
            }
        }
    }

    fun post(request: LoadRequest) {
        synchronized(request) {}
        // A null handler means the request is dropped without being posted.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(TaskRunnable(12, this, request))
        }
    }

    /** Lazily creates the list view over this holder's groups. */
    fun getGroupValues(): List<*> {
        // Builds the view on the first call and keeps it in `second`, so later calls return the
        // same instance.
        if (second as GroupValueList? == null) {
            second = GroupValueList(this)
        }
        return second as GroupValueList
    }

    @Suppress("UNCHECKED_CAST")
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 elements or fewer come back untouched; for example, a 900-element trace
        // is returned as it is.
        if (elements.size <= 1024) {
            return elements
        }
        // The strategies come from the array constructor, and the loop below applies at most the
        // first of them.
        val strategies = first as Array<StackTrimStrategy>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            // The loop stops as soon as the trace is short enough, so a strategy runs only while
            // the trace is over the limit.
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trim(elements)
        }
        // If the result still exceeds 1024 (say a 3000-element trace that the first strategy cut
        // only to 2000), MiddleTrimStrategy in `second` trims it once more.
        return if (trimmed.size > 1024) (second as MiddleTrimStrategy).trim(trimmed) else trimmed
    }

    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        // Each distinct tag of one work spec, as a one-argument query from the shared statement
        // pool.
        val query = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            // A null id is bound as SQL NULL, and `work_spec_id = NULL` matches no row, so the
            // list comes back empty.
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val database: Database = first as WorkDatabase_Impl
        // Fails fast when the call is made inside a suspending transaction, where this blocking
        // query must not run.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = QueryRunner.query(database, query)
        val list: ArrayList<String?>
        try {
            // Sized from the row count so the list does not grow while rows are read.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL tag column is kept as a null entry, not skipped.
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled query returned
            // every time.
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Ignores the frame and returns the fixed value in `second`, which is null for instances built
     * by `ComponentHolderLibraryRoles(8)`.
     */
    fun valueFor(frameInfo: FrameInfo): Any? {
        return second as AnimationValue?
    }

    fun valueAt(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // The one FrameInfo in `first` is overwritten on each call rather than replaced, so it
        // holds only the latest frame's values.
        val frameInfo = first as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return valueFor(frameInfo)
    }

    fun launchReviewFlow(activity: Activity, token: ReviewToken): Task<*> {
        val reviewToken = token as PlayReviewToken
        // A no-op token finishes at once with a null result, and no activity is started.
        if (reviewToken.isNoOp) {
            return Tasks.forResult<Any?>(null)
        }
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
        intent.putExtra("confirmation_intent", reviewToken.pendingIntent)
        // Passes the host window's system UI visibility flags so the dialog activity can apply
        // them.
        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
        val source = TaskCompletionSource<Any?>()
        val handler = second as Handler
        // The result receiver posts on the handler in `second` (the main looper for the
        // ReviewService constructor) and completes `source` when the flow ends.
        intent.putExtra("result_receiver", TaskResultReceiver(handler, source, 1))
        activity.startActivity(intent)
        return source.task
    }

    fun dispatchEvent(bundle: Bundle) {
        val locale = Locale.US
        Objects.toString(bundle)
        Log.isLoggable("FirebaseCrashlytics", 2)
        // A bundle without a name is ignored entirely.
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            // Missing params become an empty bundle, which has no origin, so the event goes to the
            // `second` receiver.
            if (params == null) {
                params = Bundle()
            }
            // Events from the "clx" origin go to the first receiver, all others to the second.
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                first as BreadcrumbHandler?
            } else {
                second as EventForwarder?
            }
            // A null receiver drops the event silently.
            receiver?.onEvent(params, name)
        }
    }

    fun notifyToken(token: String?) {
        // Hands the token and the callback in `second` to the serial executor in `first`, so the
        // callback runs there rather than on the calling thread.
        val task = TokenResultTask(second as TokenCallback, token, 0)
        (first as SerialExecutor).execute(task)
    }

    @Suppress("UNCHECKED_CAST")
    fun removeAll(workSpecId: String): List<RunToken> {
        val list = synchronized(first!!) {
            val tokens = second as LinkedHashMap<WorkKey, RunToken>
            // Matching entries are first copied to a separate map, because removing from `tokens`
            // while iterating its entries would throw ConcurrentModificationException.
            val matching = LinkedHashMap<WorkKey, RunToken>()
            for (entry in tokens.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (key in matching.keys) {
                (second as LinkedHashMap<WorkKey, RunToken>).remove(key)
            }
            // Returned in the map's insertion order; an id with no tokens gives an empty list.
            CollectionHelpers.toList(matching.values)
        }
        return list
    }

    @Suppress("UNCHECKED_CAST")
    fun remove(key: WorkKey): RunToken? {
        val token = synchronized(first!!) {
            (second as LinkedHashMap<WorkKey, RunToken>).remove(key)
        }
        return token
    }

    /**
     * Builds the review request from the ReviewService in `first`, and is valid only on instances
     * built with that constructor.
     */
    fun requestReviewFlow(): Task<*> {
        val args = arrayOfNulls<Any>(1)
        val service = first as ReviewService
        args[0] = service.packageName
        val logger = ReviewService.logger
        logger.info("requestInAppReview (%s)", *args)
        val binder = service.binder
        val task: Task<*>
        // A null binder means no usable review service is bound, so the method returns a failed
        // task instead of making a request.
        if (binder == null) {
            val noArgs = arrayOfNulls<Any>(0)
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e(
                    "PlayCore",
                    PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", *noArgs)
                )
            }
            val locale = Locale.getDefault()
            val code: Int = -1
            val messages = ReviewErrors.messages
            val key: Int = -1
            // The message is "Review Error(-1): " followed by the text for key -1 and its
            // reference anchor, or by nothing when the table has no entry for -1.
            val message = String.format(
                locale, "Review Error(%d): %s", code,
                if (!messages.containsKey(key)) ""
                else (messages[key] as String) +
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                    (ReviewErrors.anchors[key] as String) + ")"
            )
            // Status code -1 is the same code that the message reports.
            val status = Status(-1, message, null, null)
            task = Tasks.forException<Any?>(ReviewException(status))
        } else {
            val source = TaskCompletionSource<Any?>()
            val request = ReviewRequestTask(service, source, source)
            val bound = BoundTask(binder, source, source, request)
            // The request runs on the binder's own handler, and the returned task completes when
            // the request settles `source`.
            binder.handler().post(bound)
            task = source.task
        }
        return task
    }

    @Suppress("UNCHECKED_CAST")
    fun tokenFor(key: WorkKey): RunToken {
        val token = synchronized(first!!) {
            val tokens = second as LinkedHashMap<WorkKey, RunToken>
            var existing = tokens[key]
            // Get-or-create under the lock: repeated calls with an equal key return the same
            // RunToken until `remove` or `removeAll` takes it out.
            if (existing == null) {
                existing = RunToken(key)
                tokens[key] = existing
            }
            existing
        }
        return token
    }

    fun userFromJson(json: JSONObject): StoredUser? {
        // The try yields the caught exception, which is logged after it; any successful parse
        // returns from inside the try.
        val error: Exception = try {
            // These five keys are required: a missing one throws JSONException, which leads to the
            // log and a null result.
            val cachedTokenState = json.getString("cachedTokenState")
            val applicationName = json.getString("applicationName")
            val anonymous = json.getBoolean("anonymous")
            var version = "2"
            val storedVersion = json.getString("version")
            if (storedVersion != null) {
                version = storedVersion
            }
            val userInfos = json.getJSONArray("userInfos")
            val length = userInfos.length()
            // A user without any user info entry gives null without logging.
            if (length == 0) {
                return null
            }
            val infos = ArrayList<Any?>(length)
            for (i in 0 until length) {
                infos.add(UserInfoEntry.fromJson(userInfos.getString(i)))
            }
            val app = AppRegistry.getInstance(applicationName)
            val user = StoredUser(app, infos)
            // An empty token state string leaves `tokenState` unset.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                val tokenState = zzagw.zzb(cachedTokenState)
                J_2.g(tokenState)
                user.tokenState = tokenState
            }
            // Only a false flag is written, so an anonymous user keeps StoredUser's own default.
            if (!anonymous) {
                user.anonymous = java.lang.Boolean.FALSE
            }
            user.version = version
            if (json.has("userMetadata")) {
                val metadata = UserMetadata.fromJson(json.getJSONObject("userMetadata"))
                if (metadata != null) {
                    user.metadata = metadata
                }
            }
            if (json.has("userMultiFactorInfo")) {
                val factors = json.getJSONArray("userMultiFactorInfo")
                if (factors != null) {
                    val factorList = ArrayList<Any?>()
                    for (i in 0 until factors.length()) {
                        val factorJson = JSONObject(factors.getString(i))
                        // Factor ids other than "phone" and "totp" add a null, so entries keep the
                        // positions they have in the JSON array.
                        val factorId = factorJson.optString("factorIdKey")
                        factorList.add(
                            if ("phone" == factorId) PhoneFactorInfo.fromJson(factorJson)
                            else if (factorId == "totp") TotpFactorInfo.fromJson(factorJson) else null
                        )
                    }
                    user.setMultiFactorInfo(factorList)
                }
            }
            if (json.has("passkeyInfo")) {
                val passkeys = json.getJSONArray("passkeyInfo")
                if (passkeys != null) {
                    val passkeyList = ArrayList<Any?>()
                    for (i in 0 until passkeys.length()) {
                        passkeyList.add(PasskeyEntry.fromJson(JSONObject(passkeys.getString(i))))
                    }
                    user.passkeys = passkeyList
                    return user
                }
            }
            return user
        } catch (e: JSONException) {
            e
        } catch (e: ArrayIndexOutOfBoundsException) {
            e
        } catch (e: IllegalArgumentException) {
            e
        } catch (e: zzzp) {
            e
        }
        // Logs the parse failure at wtf level under the tag of the TaggedLogger in `second`.
        Log.wtf((second as TaggedLogger).tag, error)
        return null
    }

    /**
     * Sets only the tag; the flag is not stored, and both slots stay null.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    constructor(service: ReviewService) {
        type = 14
        // The main-thread handler later receives the review flow's result.
        second = Handler(Looper.getMainLooper())
        first = service
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        type = 11
        val interfaceDescriptor = binder.interfaceDescriptor
        // Exactly one slot ends up set: a plain Messenger in `first`, or a compat messenger in
        // `second`.
        if (interfaceDescriptor == "android.os.IMessenger") {
            first = Messenger(binder)
            second = null
        } else {
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                // Any other descriptor is logged and rejected with RemoteException, so no instance
                // is created.
                throw RemoteException()
            }
            second = CompatMessenger(binder)
            first = null
        }
    }

    constructor(database: WorkDatabase_Impl) {
        type = 0
        first = database
        // `second` holds the tag insert adapter, and `first` holds the database that
        // getTagsForWorkSpecId queries.
        second = TagInsertAdapter(database, 6)
        TagDeleteStatement(database, 16)
    }

    constructor(strategies: Array<StackTrimStrategy>) {
        type = 15
        first = strategies
        // The middle trim is the last resort that trim falls back on.
        second = MiddleTrimStrategy()
    }

    constructor(component: DeferredComponent) {
        type = 17
        first = component
        second = AtomicReference<Any?>()
        // Registers this holder for the component's availability; requestToken reads whatever ends
        // up in the AtomicReference.
        component.whenAvailable(DeferredHandler(this, 10))
    }

    constructor(config: DatabaseConfig) {
        type = 12
        first = AtomicInteger(0)
        // Both start at zero and false, and the config parameter is not kept.
        second = AtomicBoolean(false)
    }

    constructor(value: AnimationValue?) {
        type = 8
        first = FrameInfo(0)
        // `first` is the reusable FrameInfo that valueAt fills, and `second` is the value that
        // valueFor returns.
        second = value
    }

    constructor(status: RpcStatus, value: Any?) {
        type = 26
        Checks.notNull(status, "status")
        first = status
        // The status must be non-null; Checks.notNull is called on it before it is stored.
        second = value
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            8 -> {
                first = FrameInfo(0)
                second = null
            }
            // The separate plain object serves as the lock for the run-token map in `second`.
            23 -> {
                first = Any()
                second = LinkedHashMap<WorkKey, RunToken>()
            }
            28 -> {
                first = ProjectivePoint()
                // Ten longs for the fourth coordinate that fromPartial writes, next to the point
                // in `first`.
                second = LongArray(10)
            }
            else -> first = HashMap<Any?, Any?>()
        }
    }

    constructor(partial: PartialPoint) : this(28) {
        // Delegating to the type-28 constructor first allocates the point and array that
        // fromPartial fills.
        fromPartial(this, partial)
    }

    companion object {
        /** Fills [out] (an XYZT point) from the partial point's coordinates and t value. */
        @JvmStatic
        fun fromPartial(out: ComponentHolder, partial: PartialPoint) {
            // Output X receives x·t, then Y receives y·z, Z receives z·t, and the array in
            // `second` receives x·y, all read from the partial point.
            val outX = (out.first as ProjectivePoint).x as LongArray
            val partialPoint = partial.point as ProjectivePoint
            val partialX = partialPoint.x as LongArray
            val t = partial.t as LongArray
            FieldMath.multiply(outX, partialX, t)
            val outPoint = out.first as ProjectivePoint
            val outY = outPoint.y as LongArray
            val partialY = partialPoint.y as LongArray
            val partialZ = partialPoint.z as LongArray
            FieldMath.multiply(outY, partialY, partialZ)
            FieldMath.multiply(outPoint.z as LongArray, partialZ, t)
            // Re-reads the same y array as partialY; the partial point is never written, so both
            // name the same values.
            val currentY = partialPoint.y as LongArray
            FieldMath.multiply(out.second as LongArray, partialPoint.x as LongArray, currentY)
        }
    }
}
