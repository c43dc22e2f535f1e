/*
 * Serves several unrelated jobs from one class: kind names the job, and each constructor sets kind
 * and fills four untyped slots that the matching methods cast back. The jobs include a range
 * filter that empties snapshot children outside inclusive start and end bounds before handing them
 * to a BaseFilter; a timeout manager that tracks a current and a next SnackbarRecord under a lock
 * and drives timeouts through a main-looper Handler; an action-mode adapter that caches wrapper
 * and menu objects; and a builder that groups key primitives by output prefix. Other jobs are
 * building objects from providers in get, a one-time pending-value dispatch, and a task
 * continuation that retries through sendWithRecaptcha. getInstance and getAltInstance keep one
 * shared holder each, created on first use.
 */
package app.billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadr
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.quaredex.book.data.db.Audio
import com.quaredex.book.data.db.AudioClass
import com.quaredex.book.data.db.AudioEvent
import com.quaredex.nfxlib.utils.AudioSession
import app.actionmode.ActionModeWrapper
import app.actionmode.CompatActionMode
import app.auth.RecaptchaContinuation
import app.changes.ChangeAccumulator
import app.collection.ArrayMapCompat
import app.coroutines.WorkContext
import app.database.MigrationContainer
import app.entities.EntityDataParser
import app.filter.ChildFilter
import app.filter.ChildSource
import app.firebase.AppHandle
import app.handlers.HandlerCallback
import app.host.ServiceHost
import app.indexing.BaseFilter
import app.inject.SessionsFactory
import app.inject.ValueInstance
import app.keys.SerializationRegistry
import app.keys.SerializationSupport
import app.links.LinkedResourceParser
import app.manifest.JsonLdProcessorError
import app.manifest.JsonLdProcessorResult
import app.manifest.JsonLdSchema
import app.manifest.ManifestDataInternal
import app.manifest.ResourceRef
import app.menu.MenuItemWrapper
import app.menu.MenuModel
import app.menu.MenuWrapper
import app.menuitems.CompatMenuItem
import app.monitoring.MonitoringTags
import app.paths.SnapshotPath
import app.primitives.KeyHandle
import app.primitives.PrefixKey
import app.primitives.PrimitiveEntry
import app.protos.KeyEntry
import app.protos.KeyStatus
import app.protos.PrefixType
import app.providers.ValueProvider
import app.query.QueryBounds
import app.runtime.TaskProvider
import app.scheduling.WorkInitializerTask
import app.scheduling.WorkScheduling
import app.service.PendingValue
import app.sessions.LifecycleBinder
import app.sessions.SessionsComponent
import app.settings.SessionSettings
import app.snackbar.SnackbarCallback
import app.snackbar.SnackbarRecord
import app.snackbar.TransientBar
import app.snapshot.ChildName
import app.snapshot.EmptySnapshot
import app.snapshot.IndexedSnapshot
import app.snapshot.NamedSnapshot
import app.snapshot.SnapshotIndex
import app.snapshot.SnapshotNode
import app.storage.EventStorage
import app.strings.LocalizedStringParser
import app.sync.SyncGuard
import app.trackers.BroadcastTracker
import app.trackers.NetworkTracker
import app.trackers.NetworkTrackerTag
import app.transportdi.TransportFactory
import app.zip2.EndRecordTypeReference
import app.zip2.ZipResourceException
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * The roles of [MultiRoleHolder] that served only libraries' internals (the Snackbar manager,
 * Firebase Database range filters and snapshots, WorkManager constraint trackers, the action-mode
 * callback wrapper, Tink primitive sets, reCAPTCHA and session factories). They cannot build
 * against those libraries' public API and nothing calls them, so this decompiled copy stays out of
 * the build (README "Left out").
 */
@Suppress("UNCHECKED_CAST")
internal abstract class MultiRoleHolderLibraryRoles :
    Continuation<Any?, Any?>,
    SessionsFactory,
    ChildFilter,
    TransportFactory {
    /**
     * get branches on this value: 6 builds a SessionsComponent, and any other value builds a
     * WorkInitializerTask.
     */
    val kind: Int
    /**
     * For the range filter, the slots hold the BaseFilter, the index, the start entry and the end
     * entry; for the timeout manager, they hold the lock, the Handler, the current record and the
     * next record.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null

    companion object {
        /**
         * Created with kind 0, so only quaternary is set, holding an ArrayDeque.
         */
        @JvmField var instance: MultiRoleHolder? = null

        @JvmField var altInstance: MultiRoleHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MultiRoleHolder {
            if (instance == null) {
                instance = MultiRoleHolder(0)
            }
            return instance!!
        }

        /**
         * Kind 4 sets the lock object and main-looper Handler that cancelTimeout, restartTimeout
         * and scheduleTimeout use.
         */
        @JvmStatic
        fun getAltInstance(): MultiRoleHolder {
            if (altInstance == null) {
                altInstance = MultiRoleHolder(4)
            }
            return altInstance!!
        }
    }

    /**
     * Kind 10. A side without a bound becomes the lowest node or the index's highest node, so an
     * open side accepts everything. A bound without a name defaults to the lowest or highest child
     * name. The require checks repeat the branch condition and so always pass.
     */
    constructor(
        bounds: QueryBounds,
    ) {
        this.kind = 10
        val index = bounds.index
        this.primary = BaseFilter(index, 24)
        this.secondary = index
        this.tertiary =
            if (bounds.hasStart()) {
                require(bounds.hasStart()) { "Cannot get index start name if start has not been set" }
                val name = bounds.startName ?: ChildName.lowest
                val startIndex = bounds.index
                require(bounds.hasStart()) { "Cannot get index start value if start has not been set" }
                startIndex.makeEntry(name, bounds.startValue)
            } else {
                NamedSnapshot.lowestNode
            }
        this.quaternary =
            if (bounds.hasEnd()) {
                require(bounds.hasEnd()) { "Cannot get index end name if start has not been set" }
                val name = bounds.endName ?: ChildName.highest
                val endIndex = bounds.index
                require(bounds.hasEnd()) { "Cannot get index end value if start has not been set" }
                endIndex.makeEntry(name, bounds.endValue)
            } else {
                bounds.index.highestNode()
            }
    }

    /**
     * Kind 12: three broadcast trackers with variants 0, 1 and 2 and a network tracker, all on the
     * application context.
     */
    constructor(
        context: Context,
        taskProvider: TaskProvider,
    ) {
        this.kind = 12
        val tempPrimary = BroadcastTracker(context.applicationContext, taskProvider, 0)
        val tempSecondary = BroadcastTracker(context.applicationContext, taskProvider, 1)
        val tag = NetworkTrackerTag.tag
        val tempTertiary = NetworkTracker(context.applicationContext, taskProvider)
        val tempQuaternary = BroadcastTracker(context.applicationContext, taskProvider, 2)
        this.primary = tempPrimary
        this.secondary = tempSecondary
        this.tertiary = tempTertiary
        this.quaternary = tempQuaternary
    }

    constructor(
        kind: Int,
    ) {
        // Kind 5 leaves every slot null; any kind other than 4 and 5 clears the first three slots
        // and puts an empty ArrayDeque in quaternary.
        this.kind = kind
        when (kind) {
            4 -> {
                this.primary = Any()
                this.secondary = Handler(Looper.getMainLooper(), HandlerCallback(this, 1))
            }
            5 -> {
            }
            else -> {
                this.primary = null
                this.secondary = null
                this.tertiary = null
                this.quaternary = ArrayDeque<Any>()
            }
        }
    }

    /**
     * Kind 11: tertiary collects one wrapper per distinct action mode, and quaternary caches one
     * Menu per MenuModel.
     */
    constructor(
        context: Context,
        callback: ActionMode.Callback,
    ) {
        this.kind = 11
        this.secondary = context
        this.primary = callback
        this.tertiary = ArrayList<ActionModeWrapper?>()
        this.quaternary = ArrayMapCompat<MenuModel, Menu>(0)
    }

    /**
     * Kind 8: secondary maps each output prefix to its list of entries, tertiary receives the
     * primary entry, and addPrimitive refuses to run once secondary is null.
     */
    constructor(
        primitiveClass: Class<*>,
    ) {
        this.kind = 8
        this.secondary = ConcurrentHashMap<Any?, Any?>()
        this.primary = primitiveClass
        this.quaternary = MonitoringTags.empty
    }

    /**
     * Kind 13: primary is the lock for setPendingValue, and setPendingValue dispatches only while
     * the set in secondary is empty.
     */
    constructor(
        host: ServiceHost,
    ) {
        this.kind = 13
        this.quaternary = host
        this.primary = Any()
        this.secondary = HashSet<Any?>()
    }

    /**
     * Priority changes are ignored: the snapshot is returned unchanged.
     */
    override fun updatePriority(
        snapshot: IndexedSnapshot,
        priority: SnapshotNode,
    ): IndexedSnapshot = snapshot

    override fun getBaseFilter(): BaseFilter = primary as BaseFilter

    override fun filtersNodes(): Boolean = true

    override fun updateChild(
        snapshot: IndexedSnapshot,
        key: ChildName,
        newChild: SnapshotNode,
        path: SnapshotPath,
        source: ChildSource,
        accumulator: ChangeAccumulator?,
    ): IndexedSnapshot {
        // A child outside the range reaches the base filter as the empty node, which drops it from
        // the snapshot.
        val child = if (!inRange(NamedSnapshot(key, newChild))) EmptySnapshot.empty else newChild
        return (primary as BaseFilter).updateChild(snapshot, key, child, path, source, accumulator)
    }

    /**
     * Both primitives missing, or a key status other than ENABLED, throws before anything is
     * stored. Entries sharing a prefix accumulate in insertion order, and the map value is always
     * an unmodifiable list.
     */
    @Throws(GeneralSecurityException::class)
    fun addPrimitive(
        fullPrimitive: Any?,
        primitive: Any?,
        key: KeyEntry,
        isPrimary: Boolean,
    ) {
        if (secondary == null) {
            throw IllegalStateException("addPrimitive cannot be called after build")
        }
        if (fullPrimitive == null && primitive == null) {
            throw GeneralSecurityException("at least one of the `fullPrimitive` or `primitive` must be set")
        }
        if (key.getStatus() != KeyStatus.ENABLED) {
            throw GeneralSecurityException("only ENABLED key is allowed")
        }
        val primitives = secondary as ConcurrentHashMap<Any, Any>
        val keyId: Int? = key.getKeyId()
        val prefixType = key.getOutputPrefixType()
        // RAW keys carry no id requirement when parsed.
        val idRequirement = if (prefixType == PrefixType.RAW) null else keyId
        val parsedKey =
            SerializationRegistry.global.parseKey(
                SerializationSupport.create(
                    key.getKeyData().getTypeUrl(),
                    key.getKeyData().getValue(),
                    key.getKeyData().getKeyMaterialType(),
                    key.getOutputPrefixType(),
                    idRequirement,
                ),
            )
        // Ordinal 1 writes a 0x01 marker, 2 and 4 a 0x00 marker, 3 has no prefix.
        val identifier: ByteArray =
            when (key.getOutputPrefixType().ordinal) {
                // Five bytes: the marker, then the key id as a big-endian int; for example, id
                // 0x0A0B0C0D gives 01 0A 0B 0C 0D.
                1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.getKeyId()).array()
                2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.getKeyId()).array()
                3 -> KeyHandle.emptyPrefix
                4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.getKeyId()).array()
                else -> throw GeneralSecurityException("unknown output prefix type")
            }
        val status = key.getStatus()
        val entryPrefixType = key.getOutputPrefixType()
        val entryKeyId = key.getKeyId()
        val typeUrl = key.getKeyData().getTypeUrl()
        val entry = PrimitiveEntry(fullPrimitive, primitive, identifier, status, entryPrefixType, entryKeyId, typeUrl, parsedKey)
        val entries = ArrayList<PrimitiveEntry>()
        entries.add(entry)
        val identifierBytes = entry.identifier
        // The map key is built from a copy of the identifier bytes, so it does not share the
        // entry's array.
        val identifierCopy = if (identifierBytes != null) Arrays.copyOf(identifierBytes, identifierBytes.size) else null
        val prefix = PrefixKey(identifierCopy)
        // put returns the previous list; if there was one, the new single-entry list is replaced
        // by the old entries followed by this one.
        val existing = primitives.put(prefix, Collections.unmodifiableList(entries)) as List<*>?
        if (existing != null) {
            val merged = ArrayList<Any?>()
            merged.addAll(existing)
            merged.add(entry)
            primitives.put(prefix, Collections.unmodifiableList(merged))
        }
        // This check runs after the entry is stored, so a second primary still stays in the map
        // before the exception is thrown.
        if (isPrimary) {
            if (tertiary != null) {
                throw IllegalStateException("you cannot set two primary primitives")
            }
            tertiary = entry
        }
    }

    /**
     * ValueInstance slots are read through value and provider slots through get on every call, so
     * each call builds a new object from the current values.
     */
    override fun get(): Any {
        when (kind) {
            6 -> {
                val app = (primary as ValueInstance).value as AppHandle
                val settings = (secondary as ValueProvider).get() as SessionSettings
                val workContext = (tertiary as ValueInstance).value as WorkContext
                val binder = (quaternary as ValueProvider).get() as LifecycleBinder
                return SessionsComponent(app, settings, workContext, binder)
            }
            else -> {
                val executor = (primary as ValueProvider).get() as Executor
                val eventStorage = (secondary as ValueProvider).get() as EventStorage
                val scheduling = (tertiary as TaskProvider).get() as WorkScheduling
                val guard = (quaternary as ValueProvider).get() as SyncGuard
                return WorkInitializerTask(executor, eventStorage, scheduling, guard)
            }
        }
    }

    override fun getIndex(): SnapshotIndex = secondary as SnapshotIndex

    /**
     * When the record's callback still resolves, the record's pending timeout is removed and
     * message 1, with event as its first argument and the callback's owner as its object, goes to
     * TransientBar's handler; otherwise it returns false and nothing is sent.
     */
    fun sendDelayedMessage(record: SnackbarRecord, event: Int): Boolean {
        val next = record.callback.get() as SnackbarCallback?
        if (next != null) {
            val handler = secondary as Handler
            handler.removeCallbacksAndMessages(record)
            val barHandler = TransientBar.handler
            barHandler.sendMessage(barHandler.obtainMessage(1, event, 0, next.owner))
            return true
        }
        return false
    }

    /**
     * A leaf becomes an empty node under this filter's index. Otherwise the priority is stripped
     * and each child outside the range is set to empty. The base filter sees the filtered
     * snapshot, its return value is not used, and the filtered snapshot is returned.
     */
    override fun updateFullNode(
        oldSnapshot: IndexedSnapshot,
        newSnapshot: IndexedSnapshot,
        accumulator: ChangeAccumulator?,
    ): IndexedSnapshot {
        var indexFiltered: IndexedSnapshot
        if (newSnapshot.node.isLeaf()) {
            indexFiltered = IndexedSnapshot(EmptySnapshot.empty, secondary as SnapshotIndex)
        } else {
            indexFiltered =
                IndexedSnapshot(
                    newSnapshot.node.withPriority(EmptySnapshot.empty),
                    newSnapshot.index,
                    newSnapshot.sortedChildren,
                )
            for (entry in newSnapshot as Iterable<NamedSnapshot>) {
                if (!inRange(entry)) {
                    indexFiltered = indexFiltered.updateChild(entry.name, EmptySnapshot.empty)
                }
            }
        }
        (primary as BaseFilter).updateFullNode(oldSnapshot, indexFiltered, accumulator)
        return indexFiltered
    }

    /**
     * Matches by identity with the wrapped mode and skips null entries; an unmatched mode gets a
     * new wrapper appended to the list.
     */
    fun findOrCreateMenuItem(mode: CompatActionMode): ActionModeWrapper {
        val items = tertiary as ArrayList<ActionModeWrapper?>
        val size = items.size
        for (i in 0 until size) {
            val wrapper = items[i]
            if (wrapper != null && wrapper.wrapped === mode) {
                return wrapper
            }
        }
        val wrapper = ActionModeWrapper(secondary as Context, mode)
        items.add(wrapper)
        return wrapper
    }

    /**
     * The result of the first call is kept in tertiary, so later calls ignore their context; 0 is
     * the granted result.
     */
    fun hasNetworkStatePermission(appContext: Context): Boolean {
        if (tertiary == null) {
            tertiary = appContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(tertiary as Boolean)) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        return tertiary as Boolean
    }

    /**
     * Same scheme as the network check, but cached in secondary.
     */
    fun hasWakeLockPermission(appContext: Context): Boolean {
        if (secondary == null) {
            secondary = appContext.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(secondary as Boolean)) {
            Log.isLoggable("FirebaseMessaging", 3)
        }
        return secondary as Boolean
    }

    /**
     * True only when a current record exists and its callback is the same object as the one given.
     */
    fun isCurrentMessage(callback: SnackbarCallback?): Boolean {
        val current = tertiary as SnackbarRecord?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Both bounds are inclusive under the index's ordering: an entry equal to the start or end
     * entry is in range.
     */
    fun inRange(entry: NamedSnapshot): Boolean {
        val keyLookup = secondary as SnapshotIndex
        return keyLookup.compare(tertiary as NamedSnapshot, entry) <= 0 &&
            keyLookup.compare(
                entry,
                quaternary as NamedSnapshot,
            ) <=
            0
    }

    /**
     * Wraps the mode and the item before forwarding, so the callback receives the same wrapper
     * object each time for the same mode.
     */
    fun onMenuItemClicked(mode: CompatActionMode, item: MenuItem): Boolean {
        val menuItem = findOrCreateMenuItem(mode)
        val itemWrapper = MenuItemWrapper(secondary as Context, item as CompatMenuItem)
        return (primary as ActionMode.Callback).onActionItemClicked(menuItem, itemWrapper)
    }

    fun onCreateMenu(
        mode: CompatActionMode,
        menuModel: MenuModel,
    ): Boolean {
        // The Menu wrapper is cached per MenuModel, so repeated creates pass the same Menu object
        // to the callback.
        val menuItem = findOrCreateMenuItem(mode)
        val cache = quaternary as ArrayMapCompat<MenuModel, Menu>
        var menu: Menu? = cache.get(menuModel)
        if (menu == null) {
            menu = MenuWrapper(secondary as Context, menuModel)
            cache.put(menuModel, menu)
        }

        return (primary as ActionMode.Callback).onCreateActionMode(menuItem, menu)
    }

    /**
     * The first value wins; later calls return without change. The dispatch runs outside the lock
     * and only when the set was empty at the moment the value was stored.
     */
    fun setPendingValue(value: PendingValue) {
        val empty =
            synchronized(primary!!) {
                if (tertiary != null) {
                    return
                }
                tertiary = value
                (secondary as HashSet<*>).isEmpty()
            }
        if (empty) {
            (quaternary as ServiceHost).dispatcher.dispatch(value)
        }
    }

    /**
     * Pauses only the current record and removes its scheduled timeout; it does nothing when the
     * callback is not current or the record is already paused.
     */
    fun cancelTimeout(callback: SnackbarCallback?) {
        synchronized(primary!!) {
            if (isCurrentMessage(callback)) {
                val current = tertiary as SnackbarRecord
                if (!current.paused) {
                    current.paused = true
                    (secondary as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }

    /**
     * A successful task, or a failure that zzadr.zzc does not accept, is returned as is. Otherwise
     * the call is retried through sendWithRecaptcha with the id in primary and the action in
     * tertiary, and the retry is chained to the continuation in quaternary.
     */
    override fun then(task: Task<Any?>): Any? {
        var task2: Task<*> = task
        if (!task.isSuccessful) {
            val exception = task.exception
            Preconditions.checkNotNull(exception)

            if (zzadr.zzc(exception)) {
                Log.isLoggable("RecaptchaCallWrapper", 4)
                task2 =
                    (secondary as SerializationSupport).sendWithRecaptcha(
                        primary as String?,
                        true,
                        tertiary as RecaptchaAction?,
                    ).continueWithTask(
                        quaternary as RecaptchaContinuation,
                    )
            }
        }

        return task2
    }

    /**
     * Undoes cancelTimeout: a paused current record is unpaused and gets a new full timeout.
     */
    fun restartTimeout(callback: SnackbarCallback?) {
        synchronized(primary!!) {
            if (isCurrentMessage(callback)) {
                val current = tertiary as SnackbarRecord
                if (current.paused) {
                    current.paused = false
                    scheduleTimeout(current)
                }
            }
        }
    }

    /**
     * -2 means no timeout; -1 becomes 1500 ms, and 0 or any other negative value becomes 2750 ms.
     * A positive value is used as milliseconds, so 4000 waits 4000 ms. Earlier messages for the
     * record are removed first, so at most one timeout is pending per record.
     */
    fun scheduleTimeout(record: SnackbarRecord) {
        var timeout = record.duration

        if (timeout == -2) {
            return
        }

        if (timeout <= 0) {
            timeout = if (timeout == -1) 1_500 else 2_750
        }

        val handler = secondary as Handler
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(
            Message.obtain(handler, 0, record),
            timeout.toLong(),
        )
    }

    /**
     * Promotes the queued record to current and clears the queue slot; if the record's callback no
     * longer resolves, current is cleared again and nothing is shown.
     */
    fun showNextMessage() {
        val next = quaternary as SnackbarRecord?
        if (next != null) {
            tertiary = next
            quaternary = null
            val callback = next.callback.get() as SnackbarCallback?

            if (callback != null) {
                val handler = TransientBar.handler
                handler.sendMessage(handler.obtainMessage(0, callback.owner))
            } else {
                tertiary = null
            }
        }
    }

}
