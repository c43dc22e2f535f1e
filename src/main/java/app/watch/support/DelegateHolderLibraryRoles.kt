/*
 * Bundles four unrelated roles into one abstract class whose four fields mean different things
 * depending on which constructor built it: a saved-state registry (kind 5), preference-list
 * expansion (kind 2), a scheduled timer (kind 7) and a transport connection (kind 8). Each method
 * casts owner or payload to the type its role expects, so calling a method on an instance built by
 * another constructor fails at that cast. The shared flag carries role-specific state: attachment
 * for saved state, whether a nested group collapsed for expansion, whether a future may still be
 * stored for the timer, and whether shutdown has started for the transport. Saved state needs
 * performAttach2 before performRestore2 and performSave. The transport needs shutdownWith before
 * onTransportTerminated.
 */
package app.watch.support

import app.ui.adapters.CollectionViewHolder
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Y_2
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import app.callbacks3.ClickActionHandler
import callbacks.TimerCallback
import app.callbacks3.ViewClickHandler
import app.callbacks3.WatchBranchingClickListener
import checks.Checks
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.WatchBranchingActivity
import common.BitUtils
import app.auth.DocumentSearchEngine
import diagnostics.Failures
import app.dispatch.PreferenceAdapterHolder
import app.dispatch.StableIdPreference
import host.TimerHost
import iteration.AdditionsIterator
import listeners.LocatorCallbackAdapter
import loading.ResourceHolder
import app.prinetix.FreeReadLimits
import app.prinetix.Stoppable
import model.DocumentData
import model.FieldData
import model.QueryOptions
import observers.AttachObserver
import resources.DrawableLoader
import state.BundleProvider
import state.RegistryOwner
import state.RestarterObserver
import state.SavedStateRegistryHolder
import status.ShutdownReason
import transport.ConnectionHandle
import transport.ConnectionManager
import transport.Lifecycled
import transport.ShutdownTask
import transport.TerminatedTask
import transport.TransportFilter
import tree.EntryIterator
import tree.EntryMap
import tree.FilteredEntries
import java.util.Collections
import java.util.concurrent.ScheduledFuture

/**
 * The roles of [DelegateHolder] that served only libraries' internals (the saved-state registry,
 * preference expansion, Firestore field data and queries, gRPC transports and timers). They cannot
 * build against those libraries' public API and nothing calls them, so this decompiled copy stays
 * out of the build (README "Left out").
 */
internal abstract class DelegateHolderLibraryRoles : Stoppable, ResourceHolder, Lifecycled {

    /**
     * Holds the RegistryOwner (kind 5), the PreferenceAdapterHolder (kind 2), a fresh object used
     * only as setFuture's lock (kind 7), or the ConnectionHandle (kind 8); isCaseResolved and
     * combineResults cast it to ShareTarget and DocumentSearchEngine instead.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Holds a new SavedStateRegistryHolder (kind 5), group.a (kind 2, later cast to Context for
     * the expand button), an empty list that setFuture replaces with the future (kind 7), or the
     * ConnectionManager (kind 8); invalidDataError reads it as a nullable FieldData.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Fixed by the constructor and read by no method here.
     */
    @JvmField
    val kind: Int

    /**
     * Starts false in every constructor; see the overview for what each role uses it for.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Leaves flag false, which is what lets performRestore2 attach lazily the first time it runs.
     */
    constructor(registryOwner: RegistryOwner) {
        kind = 5
        owner = registryOwner
        payload = SavedStateRegistryHolder()
    }

    constructor(group: PreferenceGroup, adapter: PreferenceAdapterHolder) {
        kind = 2
        flag = false
        owner = adapter
        payload = group.a
    }

    /**
     * Neither argument is kept: owner is only a monitor for setFuture, and payload starts as an
     * empty list.
     */
    constructor(host: TimerHost, callback: TimerCallback) {
        kind = 7
        owner = Any()
        payload = ArrayList<Any?>()
    }

    /**
     * The manager goes into payload and the handle into owner, which is the reverse of how the
     * registry role uses owner.
     */
    constructor(manager: ConnectionManager, handle: ConnectionHandle) {
        kind = 8
        payload = manager
        flag = false
        owner = handle
    }

    // =====================================================
    // Watch UI
    // =====================================================

    // =====================================================
    // Data validation
    // =====================================================

    fun invalidDataError(message: String): IllegalArgumentException {
        // Null or empty field data leaves the message without a location. For example, message "x"
        // gives "Invalid data. x", or "Invalid data. x (found in field …)" carrying the field's
        // canonical string.
        val data = payload as FieldData?

        var detail = ""

        if (data != null && !data.isEmpty()) {
            detail =
                " (found in field ${data.canonicalString()})"
        }

        return IllegalArgumentException(
            "Invalid data. $message$detail"
        )
    }

    // =====================================================
    // Image Loader
    // =====================================================

    // =====================================================
    // Preference expansion
    // =====================================================

    fun expandPreferences(
        group: PreferenceGroup
    ): ArrayList<Preference> {

        // The reset matters because the recursive call below also resets it and then sets it at
        // the end when that nested group collapses, so on return flag reports whether the nested
        // group collapsed.
        flag = false

        // Int.MAX_VALUE in e0 means no limit; any other value is how many counted items may stay
        // visible before the rest go into the hidden list.
        val shouldCollapse =
            group.e0 != Int.MAX_VALUE

        val result =
            ArrayList<Preference>()

        val expandedPreferences =
            ArrayList<Preference>()

        var count = 0
        val total = group.a0.size

        for (i in 0 until total) {

            val section =
                group.O(i)

            // Items failing the M check are dropped entirely and are not counted.
            if (!section.M)
                continue

            if (shouldCollapse &&
                count >= group.e0
            ) {
                expandedPreferences.add(section)
            } else {
                result.add(section)
            }

            // Plain preferences count as one each. A group itself is placed by the current count
            // but not counted, while its flattened children are counted below.
            if (section !is PreferenceGroup) {
                count++
                continue
            }

            val sectionGroup =
                section

            // A PreferenceScreen stays a single entry, and its children are not pulled into this
            // list.
            if (sectionGroup is PreferenceScreen)
                continue

            val nestedList =
                expandPreferences(
                    sectionGroup
                )

            if (shouldCollapse && flag) {
                throw IllegalArgumentException(
                    "Nested expand buttons are not supported!"
                )
            }

            // Flattened children face the same limit. With e0 = 2, a top-level A followed by group
            // G holding B and C gives result [A, G, B] and hidden [C], and count ends at 3.
            for (nestedPref in nestedList) {

                if (shouldCollapse &&
                    count >= group.e0
                ) {
                    expandedPreferences.add(nestedPref)
                } else {
                    result.add(nestedPref)
                }

                count++
            }
        }

        // The button appears only once the count passes e0, which in the example above (3 > 2) it
        // does.
        if (shouldCollapse &&
            count > group.e0
        ) {

            val order = group.c

            // This cast works only for the preference constructor, whose payload came from
            // group.a.
            val expandButton =
                StableIdPreference(
                    payload as Context,
                    null
                )

            expandButton.layoutResource =
                R.layout.expand_button

            val ctx = expandButton.a

            val icon =
                DrawableLoader
                    .getDrawable(
                        ctx,
                        R.drawable.ic_arrow_down_24dp
                    )

            // The icon is swapped only when it is not the same object as k; j is then cleared and
            // u() called. Afterwards j gets the drawable id either way.
            if ((icon == null &&
                        expandButton.k != null) ||
                (icon != null &&
                        expandButton.k !== icon)
            ) {
                expandButton.k = icon
                expandButton.j = 0
                expandButton.u()
            }

            expandButton.j =
                R.drawable.ic_arrow_down_24dp

            val title =
                ctx.getString(
                    R.string.expand_button_title
                )

            if ((title == null &&
                        expandButton.title != null) ||
                (title != null &&
                        title != expandButton.title)
            ) {
                expandButton.title = title
            }

            // When g changes to 999 and V is present, any pending post of V's sync runnable is
            // removed before it is posted again, so only one run stays queued.
            if (999 != expandButton.g) {

                expandButton.g =
                    999

                val version =
                    expandButton.V

                version?.let {
                    val handler = it.handler
                    val cb = it.syncRunnable
                    handler.removeCallbacks(cb)
                    handler.post(cb)
                }
            }

            var summary: CharSequence? = null
            val summaryParents =
                ArrayList<PreferenceGroup>()

            for (hiddenPref in expandedPreferences) {

                val localSummary =
                    hiddenPref.h

                // A hidden group with its own text is recorded, and any later hidden item whose X
                // is a recorded group is skipped (and recorded too if it is a group). Hidden [G
                // "Sound", B under G "Volume", D "Display"] therefore contributes "Sound" and
                // "Display", but not "Volume".
                if (hiddenPref is PreferenceGroup &&
                    !TextUtils.isEmpty(localSummary)
                ) {
                    summaryParents.add(
                        hiddenPref
                    )
                }

                if (summaryParents.contains(
                        hiddenPref.X
                    )
                ) {

                    if (hiddenPref is PreferenceGroup) {
                        summaryParents.add(
                            hiddenPref
                        )
                    }

                    continue
                }

                if (!TextUtils.isEmpty(localSummary)) {

                    // The first text stands alone, and each later one is joined to the running
                    // summary through the summary_collapsed_preference_list format.
                    summary =
                        if (summary == null) {
                            localSummary
                        } else {

                            expandButton
                                .a
                                .getString(
                                    R.string
                                        .summary_collapsed_preference_list,
                                    summary,
                                    localSummary
                                )
                        }
                }
            }

            // Passes null when no hidden item had text.
            expandButton.J(summary)

            // Offsetting group.c by 1000000 gives the button a stable ID derived from the group.
            expandButton.stableId =
                order +
                        1000000L

            expandButton.f =
                LocatorCallbackAdapter(
                    this,
                    group,
                    false
                )

            result.add(expandButton)
        }

        // This keeps a true left by a nested call, so an ancestor that collapses will also throw
        // at the nested-button check.
        flag = flag || shouldCollapse

        return result
    }

    fun isCaseResolved(): Boolean {

        // Ordinals 0–2 give true and 3–4 false. Any other ordinal names the raw dataSource (1–5)
        // for Failures.fail, and then throws NullPointerException; an unnamed value throws at
        // once.
        val source = owner as ShareTarget

        return when (
            BitUtils.ordinal(
                source.dataSource
            )
        ) {

            0, 1, 2 -> true

            3, 4 -> false

            else -> {

                val description =
                    when (source.dataSource) {
                        1 -> "Set"
                        2 -> "MergeSet"
                        3 -> "Update"
                        4 -> "Argument"
                        5 -> "ArrayArgument"
                        else ->
                            throw NullPointerException()
                    }

                Failures.fail(
                    "Unexpected case for UserDataSource: %s",
                    description
                )
                throw NullPointerException()
            }
        }
    }

    fun combineResults(
        documents: FilteredEntries,
        query: EntryFilter,
        offset: QueryOptions
    ): EntryMap {

        // Starts from what the search engine finds for the query and offset, with null as the
        // third argument. Each document in documents is then inserted into that result under its
        // key.
        var combined =
            (owner as DocumentSearchEngine).findMatching(query, offset, null)

        val iterator =
            documents.iterator()

        while (true) {

            val entries =
                iterator as EntryIterator

            // The end is detected through the EntryIterator's source, not through hasNext on the
            // iterator itself.
            if (!(entries.source as Iterator<*>).hasNext()) {
                return combined
            }

            val document =
                entries.next() as DocumentData

            combined =
                combined.insert(document.key, document)
        }
    }

    companion object {

        @JvmStatic
        fun filterEntries(
            filter: EntryFilter,
            entries: EntryMap
        ): FilteredEntries {

            // Starts empty, ordered by the filter's comparator, and inserts only the map values
            // the filter matches, so an empty map or no matches gives an empty result.
            var found =
                FilteredEntries(
                    Collections.emptyList<Any>(),
                    filter.comparator()
                )

            val iter =
                entries.iterator()

            while (iter.hasNext()) {

                val document =
                    (iter.next() as Map.Entry<*, *>).value
                            as DocumentData

                if (filter.matches(document)) {
                    found = found.insert(document)
                }
            }

            return found
        }
    }

    // =====================================================
    // Saved state
    // =====================================================

    fun performAttach2() {

        val registryOwner =
            owner as RegistryOwner

        val lifecycle =
            registryOwner.lifecycle

        // Attaching is allowed only while the owner's lifecycle is still INITIALIZED. Both
        // observers are added before attached is set, and a second attach throws.
        if (lifecycle.currentState !=
            Lifecycle.State.INITIALIZED
        ) {
            throw IllegalStateException(
                "Restarter must be created only during owner's " +
                        "initialization stage"
            )
        }

        lifecycle.addObserver(
            RestarterObserver(
                registryOwner,
                0
            )
        )

        val holder =
            payload as SavedStateRegistryHolder

        if (holder.attached) {
            throw IllegalStateException(
                "SavedStateRegistry was already attached."
            )
        }

        lifecycle.addObserver(
            AttachObserver(
                holder,
                2
            )
        )

        holder.attached = true

        flag = true
    }

    fun performRestore2(savedState: Bundle?) {

        // A restore without a prior attach attaches first, which throws unless the owner is still
        // INITIALIZED.
        if (!flag) {
            performAttach2()
        }

        val lifecycle =
            (owner as RegistryOwner).lifecycle

        // Restoring must happen before STARTED and at most once. A null savedState still marks the
        // holder restored, with restoredState left null.
        if (lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is " +
                        "${lifecycle.currentState}"
            )
        }

        val holder =
            payload as SavedStateRegistryHolder

        if (!holder.attached) {
            throw IllegalStateException(
                "You must call performAttach() before calling " +
                        "performRestore(Bundle)."
            )
        }

        if (holder.restored) {
            throw IllegalStateException(
                "SavedStateRegistry was already restored."
            )
        }

        holder.restoredState =
            savedState?.getBundle(
                "androidx.lifecycle.BundlableSavedStateRegistry.key"
            )

        holder.restored = true
    }

    fun performSave(outBundle: Bundle) {

        val holder =
            payload as SavedStateRegistryHolder

        val components = Bundle()

        // Copying the restored bundle first keeps entries whose providers have not re-registered.
        // Each provider's fresh saveState then replaces any restored bundle under the same key.
        val restored =
            holder.restoredState as Bundle?

        if (restored != null) {
            components.putAll(restored)
        }

        val providers =
            holder.providers

        val iterator =
            AdditionsIterator(providers)

        providers.iterators[iterator] =
            false

        while (iterator.hasNext()) {

            val entry =
                iterator.next() as Map.Entry<*, *>

            components.putBundle(
                entry.key as String,
                (entry.value as BundleProvider)
                    .saveState()
            )
        }

        // Nothing is written when there are neither restored entries nor providers.
        if (!components.isEmpty) {
            outBundle.putBundle(
                "androidx.lifecycle.BundlableSavedStateRegistry.key",
                components
            )
        }
    }

    // =====================================================
    // Scheduled future
    // =====================================================

    fun setFuture(
        future: ScheduledFuture<*>
    ) {

        // Uses the kind 7 monitor. The future is stored only while flag is false, and owner!!
        // throws if owner is null.
        synchronized(owner!!) {

            if (!flag) {
                payload = future
            }
        }
    }

    // =====================================================
    // Transport listener
    // =====================================================

    fun scheduleRelease(
        enabled: Boolean
    ) {

        val connectionHandle =
            this.owner as ConnectionHandle

        val manager =
            this.payload as ConnectionManager

        val releaseConnectionRunnable =
            Y_2(
                1,
                manager,
                connectionHandle,
                enabled
            )

        // Release runs later on the manager's executor, with enabled passed through.
        manager.executor.execute(
            releaseConnectionRunnable
        )
    }

    fun shutdownWith(
        reason: ShutdownReason
    ) {

        val manager =
            payload as ConnectionManager

        manager.logger.log(
            2,
            "{0} SHUTDOWN with {1}",
            (owner as ConnectionHandle).logId(),
            ConnectionManager.describe(reason)
        )

        // Set before ShutdownTask is queued, so onTransportTerminated's state check passes as soon
        // as shutdownWith has returned, even if the task has not run yet.
        flag = true

        manager.executor.execute(
            ShutdownTask(
                15,
                this,
                reason
            )
        )
    }

    fun onTransportTerminated() {

        // Throws unless shutdownWith ran first on this instance.
        Checks.checkState(
            "transportShutdown() must be called before " +
                    "transportTerminated().",
            flag
        )

        val manager =
            payload as ConnectionManager

        val handle =
            owner as ConnectionHandle

        manager.logger.log(
            2,
            "{0} Terminated",
            handle.logId()
        )

        // The handle's ID leaves the registry before the release runnable is queued with false.
        manager.registry.entries.remove(
            handle
                .logId()
                .id
        )

        val releaseRunnable =
            Y_2(
                1,
                manager,
                handle,
                false
            )

        val executor =
            manager.executor

        executor.execute(releaseRunnable)

        val iterator =
            manager.listeners.iterator()

        // Each registered listener is told with the handle's attributes; then the TerminatedTask is queued.
        while (iterator.hasNext()) {
            (iterator.next() as TransportFilter).transportTerminated(
                handle.getAttributes()
            )
        }

        executor.execute(
            TerminatedTask(
                this,
                1
            )
        )
    }

    // =====================================================
    // toString
    // =====================================================

}
