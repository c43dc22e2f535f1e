package adapters

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.a_2
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.prinetix.DialogCallbacks
import app.prinetix.ReaderEventListener
import app.prinetix.SessionManager
import base.BitUtils
import app.databinding.DynamicLinkPopupBinding
import app.databinding.DynamicLinkPopupBindingImpl
import app.databinding.EditAccountDetailsBinding
import bindings.EditAccountDetailsBindingImpl
import breadcrumbs.BreadcrumbLogger
import checks.CloseableUtils
import codepages.CodePageTable
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSession
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.MediaSessionTimelineMode
import com.telnetro.readingsystem.audio.MediaSessionTimelineSectionChangedListener
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.common.internal.J_2
import com.google.android.gms.common.internal.v_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firestore.v1.Value
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.BaseMediaActivity
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.fragments.MyLibraryFragment
import com.quaredex.book.ui.fragments.SettingsFragment
import app.bridge.ScrollListener
import app.bridge.ViewCompatHelper
import compat.ViewInsets
import coordinator.BehaviorLayoutParams
import core.ByteArrayUtils
import core.Timestamp2
import app.storage.AnalyticsRunnable
import app.storage.BlockingTasks
import crash.CrashlyticsRegistry
import crash.InitializeContinuation
import crash.ReportTask
import crashhandling.CrashHandler
import crashsettings.CrashContext
import descriptors.ArchiveInfo
import digest.DigestUtils
import common.CommonHelpers
import insets.InsetsHolder
import menu.MenuModel
import menu.ViewBinder
import model.DatabaseId
import model.DocumentKey
import model.ResourceNames
import model.ValueTypeHelper
import navigation.ActivityDestination
import navigation.NavigationController
import navigation.NavigationDestination
import navigation.NavigationGraph
import navigation.NavigationOptions
import navui.DestinationMatcher
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionCompat
import app.audio.AudioPlayerImpl
import app.audio.BaseAudioTimeline
import app.audio.TimelineSections
import protos.ValueTypeCase
import recycler.RecyclerLayoutParams
import recycler.WindowInsetsListener
import schemas.ArchiveException
import app.callbacks3.BaseActivity
import servervalues.CoroutineUtils
import session.ControllerWrapper
import state.MediaSessionState
import app.telemetry.ServiceConnectionCallback
import app.telemetry.ServiceStub
import util.BindingAdapters
import values.BytesValue
import values.CallbackWrapper
import values.DocumentReferenceValue
import values.GeoPointValue
import values.VectorValue
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException

// Shared callback object; `kind` selects which behaviour each callback runs.
class ActionHandler(@JvmField var target: Any?, @JvmField val kind: Int) :
    ScrollListener,
    ViewBinder,
    Continuation<Any?, Any?>,
    CodePageTable,
    WindowInsetsListener,
    DialogCallbacks,
    ReaderEventListener,
    BreadcrumbLogger,
    CrashHandler,
    TelnetroMediaSession,
    u_2 {

    constructor(ownerPlayer: AudioPlayerImpl) : this(ownerPlayer, 23)

    /**
     * The target starts null. recordAnalyticsBreadcrumb skips all work until setCrashlyticsHandle
     * assigns a target.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * The target container depends on kind: 2 gives a ConcurrentHashMap, which findCachedValue
     * requires; 11 gives a CopyOnWriteArrayList; any other kind gives a HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            2 -> ConcurrentHashMap<Any, Any>(16)
            11 -> CopyOnWriteArrayList<Any?>()
            else -> HashSet<Any?>()
        },
        kind
    )

    private fun noopS() {}
    private fun noopT() {}
    private fun noopU() {}
    private fun noopW() {}
    private fun noopX() {}
    private fun noopZ() {}

    override fun onConfirm() {
        when (kind) {
            14 -> {
                val activity = target as BaseMediaActivity
                activity.finish()
                // 0x24000000 is FLAG_ACTIVITY_SINGLE_TOP together with FLAG_ACTIVITY_CLEAR_TOP, so
                // an existing MainActivity is reused and the activities above it are cleared.
                activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(0x24000000))
            }

            else -> {
            }
        }
    }

    override fun onCancel() {
        when (kind) {
            14 -> {
                val activity = target as BaseMediaActivity
                activity.dialogShown = false
                // If RECORD_AUDIO is missing and the flag is false, the user is sent to this app's
                // details screen in system settings. Otherwise the permission is requested again
                // and the flag is cleared.
                if (!PermissionCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") && !activity.signedIn) {
                    val packageName = activity.packageName
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null))
                    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
                    activity.startActivity(intent.addFlags(0x10000000))
                } else {
                    val recordAudio = arrayOf("android.permission.RECORD_AUDIO")
                    PermissionCompat.requestPermissions(activity, recordAudio, activity.permissionRequestCode)
                    activity.signedIn = false
                }
            }

            15 -> {
                (target as MainActivity).finish()
            }

            16 -> {
                val currentScreen = AnalyticsTracker.currentScreen
                val activity = target as RedeemPurchaseActivity
                val userId = activity.userId
                // A missing user id is tracked as an empty string.
                AnalyticsTracker.trackEvent(AnalyticsEvents.accessCodeRedeemEvent(userId ?: ""))
                // Sign-out happens before AuthActivity starts, and the cleared task leaves nothing
                // to navigate back to.
                SessionManager.signOutEverything(activity)
                val intent = Intent(activity, AuthActivity::class.java)
                val flagsCleanup = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(flagsCleanup)
                activity.startActivity(intent)
                activity.finish()
            }

            else -> {
                val anonymous = User.isAnonymous()
                val activity = target as StudentCodeLoginActivity
                // Only a signed-in, non-anonymous user goes to MainActivity. Everyone else
                // restarts at AuthActivity with the task cleared.
                if (!anonymous && !User.isNotSignedIn()) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    val intent = Intent(activity, AuthActivity::class.java)
                    val flagsCleanup = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.setFlags(flagsCleanup)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }

    override fun accept(client: Any?, source: Any?) {
        val telemetryClient = client as ServiceConnectionCallback
        @Suppress("UNCHECKED_CAST")
        val completionSource = source as TaskCompletionSource<Any?>
        val service = telemetryClient.service as ServiceStub
        val parcel = service.zaa()
        zac.zac(parcel, target as v_2)
        // The target is written into the parcel before the transaction is sent with code 1. The
        // task then completes with a null result.
        service.zad(1, parcel)
        completionSource.setResult(null)
    }

    override fun addMediaSessionTimelineSectionChangedListener(listener: MediaSessionTimelineSectionChangedListener) {
        val player = target as AudioPlayerImpl
        // A released or destroyed player is left untouched, and listeners are not added to it.
        if (!player.released && !player.destroyed) {
            player.service.sectionListeners.add(listener)
        }
    }

    override fun computeTopInset(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerLayoutParams
        // The top edge minus the top margin, so the margin counts as part of the child. Example:
        // top 100 and margin 8 give 92.
        return a_2.F(view) - layoutParams.topMargin
    }

    override fun setCrashlyticsHandle(handler: InitializeContinuation) {
        target = handler
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    override fun recordAnalyticsBreadcrumb(bundle: Bundle, name: String?) {
        val crashlytics = target as InitializeContinuation?
        if (crashlytics != null) {
            try {
                // The "$A$:" prefix goes before the event JSON. Elapsed time is measured in
                // milliseconds from core.startedAt.
                val message = "\$A\$:" + toEventJson(bundle, name)
                val core = crashlytics.core
                val elapsed = System.currentTimeMillis() - core.startedAt
                // The serial executor keeps breadcrumbs in the order they were recorded.
                core.runner.serialExecutor.enqueue(AnalyticsRunnable(core, elapsed, message, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun refreshLiveData() {
        when (kind) {
            8 -> {
                val binding: EditAccountDetailsBinding = target as EditAccountDetailsBindingImpl
                // Pushes the edited text into the view model's input. Nothing happens when no view
                // model is bound.
                val text = BindingAdapters.textOf(binding.searchInput)
                val viewModel = binding.viewModel
                if (viewModel != null) {
                    val inputText = viewModel.inputText
                    inputText?.j(text)
                }
            }

            else -> {
                val binding: DynamicLinkPopupBinding = target as DynamicLinkPopupBindingImpl
                val text = BindingAdapters.textOf(binding.tietInput)
                val viewModel = binding.dynamicLinkState
                if (viewModel != null) {
                    val inputText = viewModel.inputText
                    inputText?.j(text)
                }
            }
        }
    }

    override fun computeScrollRangeTotal(): Int {
        return (target as a_2).K()
    }

    fun convertValueMap(fields: Map<*, *>): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        for (entry in fields.entries) {
            result[entry.key as String] = convertValue(entry.value as Value)
        }
        return result
    }

    override fun getActiveTimelineSection(): SyncMediaTimelineRangeData? {
        (target as AudioPlayerImpl).service
        return null
    }

    override var mediaCommands: TelnetroMediaCommands
        get() {
            (target as AudioPlayerImpl).service
            // Throws if MediaSessionState has no commands yet. The setter goes through the player
            // instead.
            return MediaSessionState.mediaCommands!!
        }
        set(value) {
            (target as AudioPlayerImpl).setMediaCommands(value)
        }

    override var metadata: TelnetroMediaSessionMetadata
        get() {
            (target as AudioPlayerImpl).service
            // Throws if no metadata has been set in MediaSessionState.
            return MediaSessionState.metadata!!
        }
        set(value) {
            (target as AudioPlayerImpl).setMediaSessionMetadata(value)
        }

    override fun getNextTimelineSection(): SyncMediaTimelineRangeData? {
        getActiveTimelineSection()
        return null
    }

    override fun getPreviousTimelineSection(): SyncMediaTimelineRangeData? {
        getActiveTimelineSection()
        return null
    }

    override fun getTimelineMode(): MediaSessionTimelineMode {
        (target as AudioPlayerImpl).service
        val mode = MediaSessionState.timelineMode
        // Falls back to FullTimeline when no mode has been stored.
        return mode ?: MediaSessionTimelineMode.FullTimeline
    }

    // sectionStartPositions is internal to the Telnetro framework module.
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun getTimelineSections(): List<SyncMediaTimelineRangeData>? {
        // Ranges are built from consecutive section start positions, later position first, plus a
        // final range from the current position back to the last start. Example: starts [0, 10,
        // 25] and position 40 give (10, 0), (25, 10), (40, 25).
        val audioTimeline = (target as AudioPlayerImpl).audioTimeline
        var sections: List<SyncMediaTimelineRangeData>? = null
        val baseTimeline = audioTimeline as? BaseAudioTimeline
        // Without a base timeline or a tracker there is no position to measure from, so the result
        // is null rather than an empty list.
        if (baseTimeline != null) {
            val tracker = baseTimeline.tracker
            if (tracker != null) {
                val sectionStartPositions = getTimelineMode().sectionStartPositions
                val position = tracker.currentPosition()
                if (sectionStartPositions.isNotEmpty()) {
                    val iterator = sectionStartPositions.iterator()
                    val ranges: Collection<SyncMediaTimelineRangeData>
                    if (!iterator.hasNext()) {
                        ranges = emptyList()
                    } else {
                        val pairs = ArrayList<SyncMediaTimelineRangeData>()
                        var previous = iterator.next()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            pairs.add(SyncMediaTimelineRangeData(next, previous))
                            previous = next
                        }
                        ranges = pairs
                    }
                    sections = ranges + SyncMediaTimelineRangeData(position, sectionStartPositions.last())
                }
            }
        }
        return sections
    }

    override fun onNavigationItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as BottomNavigationView).e
        var result = false
        if (listener != null) {
            val navController = (listener as CallbackWrapper).target as NavigationController
            // Both !! throw if the controller has no current destination or it has no parent
            // graph.
            val currentDestination = navController.currentDestination!!
            val parent = currentDestination.parent!!

            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            // Activity destinations get view animations; all other destinations get animator
            // resources.
            if (parent.findNode(item.itemId, parent, null, false) is ActivityDestination) {
                enterAnim = R.anim.nav_default_enter_anim
                exitAnim = R.anim.nav_default_exit_anim
                popEnterAnim = R.anim.nav_default_pop_enter_anim
                popExitAnim = R.anim.nav_default_pop_exit_anim
            } else {
                enterAnim = R.animator.nav_default_enter_anim
                exitAnim = R.animator.nav_default_exit_anim
                popEnterAnim = R.animator.nav_default_pop_enter_anim
                popExitAnim = R.animator.nav_default_pop_exit_anim
            }

            val popUpTo: Int
            val restoreState: Boolean
            // Bits 0x30000 of the order are Menu.CATEGORY_SECONDARY. Items without that category
            // pop up to the root graph's start destination and restore its state; secondary items
            // pop nothing.
            if ((item.order and 0x30000) == 0) {
                val defaultId = NavigationGraph.DEFAULT_ID
                popUpTo = DigestUtils.findRootGraph(navController.graph).startDestinationId
                restoreState = true
            } else {
                popUpTo = -1
                restoreState = false
            }

            val options = NavigationOptions(true, true, popUpTo, false, restoreState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
            try {
                navController.navigate(item.itemId, null, options)
                val destination = navController.currentDestination
                if (destination != null && DestinationMatcher.matches(item.itemId, destination)) {
                    return result
                }
            } catch (e: IllegalArgumentException) {
                val defaultId = NavigationDestination.DEFAULT_ID
                val itemId = item.itemId
                BindingAdapters.displayNameOf(navController.context, itemId)
                Objects.toString(navController.currentDestination)
            }
            result = true
        }
        return result
    }

    override fun onStart() {
        when (kind) {
            18 -> {
                // Toast length 1 is Toast.LENGTH_LONG. Without premium or classroom access the
                // screen stays open after the restore finishes; with either, it closes.
                val hasPremium = User.hasPremium()
                val activity = target as SubscriptionPurchaseActivity
                if (!hasPremium && !User.hasClassroom()) {
                    Toast.makeText(activity, activity.getString(R.string.settings_restore_purchases_noop_text), 1).show()
                    activity.hideProgress()
                } else {
                    Toast.makeText(activity, activity.getString(R.string.settings_restore_purchases_enjoy_text), 1).show()
                    activity.hideProgress()
                    activity.finish()
                }
            }

            19 -> {
                WatchBranchingActivity.endPurchaseFlow(target as WatchBranchingActivity)
            }

            27 -> {
                val tag = (target as MyLibraryFragment).logTag
            }

            else -> {
            }
        }
    }

    override fun computeScrollRange(): Int {
        val layoutManager = target as a_2
        return layoutManager.o - layoutManager.H()
    }

    override fun getChildView(index: Int): View {
        return (target as a_2).v(index)
    }

    override fun onMenuItemReselected(menu: MenuModel) {
    }

    override fun computeBottomInset(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerLayoutParams
        // The bottom edge plus the bottom margin. Example: bottom 300 and margin 8 give 308.
        return a_2.z(view) + layoutParams.bottomMargin
    }

    override fun onStop() {
        when (kind) {
            18 -> {
                val activity = target as SubscriptionPurchaseActivity
                // A failed restore still hides the progress but keeps the screen open.
                Toast.makeText(activity, activity.getString(R.string.settings_restore_purchases_error_text), 1).show()
                activity.hideProgress()
            }

            19 -> {
                WatchBranchingActivity.endPurchaseFlow(target as WatchBranchingActivity)
            }

            else -> {
            }
        }
    }

    fun convertValue(value: Value): Any? {
        val type = ValueTypeHelper.typeOf(value)
        return when (type) {
            0 -> null

            1 -> value.booleanValue

            // Integers stay integral; every other number comes back as a double.
            2 -> if (value.valueTypeCase == ValueTypeCase.INTEGER_VALUE) value.integerValue else value.doubleValue

            3 -> {
                val timestampValue = value.timestampValue
                // Seconds and nanos are carried over unchanged.
                Timestamp2(timestampValue.seconds, timestampValue.nanos)
            }

            // Behaviour 1 returns the server timestamp's local write time. Behaviour 2 converts
            // the previous value recursively, or gives null if there is none. Any other behaviour
            // gives null.
            4 -> {
                var result: Any? = null
                val behavior = BitUtils.stateOf(CommonHelpers.DEFAULT_STATE)
                if (behavior != 1) {
                    if (behavior == 2) {
                        val previousValue = CoroutineUtils.unwrapServerValue(value)
                        if (previousValue != null) {
                            result = convertValue(previousValue)
                        }
                    }
                } else {
                    val timestamp = CoroutineUtils.serverTimestampOf(value)
                    result = Timestamp2(timestamp.seconds, timestamp.nanos)
                }
                result
            }

            5 -> value.stringValue

            6 -> {
                val bytesValue = value.bytesValue
                android.support.v4.media.session.l_2.i(bytesValue, "Provided ByteString must not be null.")
                BytesValue(bytesValue)
            }

            7 -> {
                // A reference must look like "projects/p1/databases/db1/documents/...": more than
                // three segments, with "projects" at 0 and "databases" at 2.
                val resourcePath = ResourceNames.parse(value.referenceValue)
                CloseableUtils.checkArgument(
                    resourcePath.segments.size > 3 && resourcePath.segment(0) == "projects" && resourcePath.segment(2) == "databases",
                    "Tried to parse an invalid resource name: %s",
                    resourcePath
                )
                val projectId = resourcePath.segment(1)
                val databaseName = resourcePath.segment(3)
                val referencedDatabase = DatabaseId(projectId, databaseName)
                val key = DocumentKey.fromPath(value.referenceValue)
                val firestore = target as FirebaseFirestore
                val currentDatabase = firestore.c
                // A reference into another database is only logged at level 2. It is still built
                // against this instance's database.
                if (referencedDatabase != currentDatabase) {
                    BindingAdapters.logMessage(
                        2,
                        "DocumentSnapshot",
                        "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.",
                        key.path, projectId, databaseName, currentDatabase.projectId, currentDatabase.databaseId
                    )
                }
                DocumentReferenceValue(key, firestore)
            }

            8 -> GeoPointValue(value.geoPointValue.latitude, value.geoPointValue.longitude)

            9 -> {
                val arrayValue = value.arrayValue
                // The list is presized to the element count, and each element is converted
                // recursively in order.
                val list = ArrayList<Any?>(arrayValue.valuesCount)
                for (element in arrayValue.valuesList) {
                    list.add(convertValue(element))
                }
                list
            }

            10 -> {
                // The map must hold a "value" array. The !! throws if it is absent, and each
                // element is read as a double.
                val valuesList = value.mapValue.fieldsMap["value"]!!.arrayValue.valuesList
                val doubles = DoubleArray(valuesList.size)
                for (i in valuesList.indices) {
                    doubles[i] = valuesList[i].doubleValue
                }
                VectorValue(doubles)
            }

            // Nested maps recurse through convertValueMap, which casts every key to String.
            11 -> convertValueMap(value.mapValue.fieldsMap)

            else -> {
                CloseableUtils.fail("Unknown value type: " + value.valueTypeCase)
                throw NullPointerException()
            }
        }
    }

    override fun onPause() {
        when (kind) {
            18 -> {
                (target as SubscriptionPurchaseActivity).showPurchaseProgress()
            }

            19 -> {
                val activity = target as WatchBranchingActivity
                activity.showExpiredNotice()
                WatchBranchingActivity.endPurchaseFlow(activity)
            }

            27 -> {
                // The dialog is shown only when the host activity is a BaseActivity.
                val activity = (target as MyLibraryFragment).hostActivity()
                val parent = activity as? BaseActivity
                parent?.showSubscriptionExpiredDialog()
            }

            else -> {
                val activity = (target as SettingsFragment).hostActivity()
                val parent = activity as? BaseActivity
                parent?.showSubscriptionExpiredDialog()
            }
        }
    }

    override fun applyWindowInsets(view: View, insets: ViewInsets): ViewInsets {
        when (kind) {
            5 -> {
                val layout = target as CoordinatorLayout
                // Equal insets return early, so a repeated dispatch causes no relayout.
                if (!Objects.equals(layout.D, insets)) {
                    layout.D = insets
                    val topInset = insets.topInset()
                    val hasTopInset = topInset > 0
                    layout.E = hasTopInset
                    // Drawing stays on while there is a top inset or a background to draw.
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    val impl = insets.impl
                    if (!impl.isConsumed()) {
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            val viewCompatCache = ViewCompatHelper.cache
                            // The scan stops as soon as the insets report being consumed.
                            if (child.fitsSystemWindows && (child.layoutParams as BehaviorLayoutParams).behavior != null
                                && impl.isConsumed()
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }

            else -> {
                // Only left, top and right are stored; the bottom inset is not read. The insets
                // are returned unchanged.
                val left = insets.left()
                val holder = target as InsetsHolder
                holder.leftInset = left
                holder.topInset = insets.top()
                holder.rightInset = insets.right()
                holder.applyInsets()
                return insets
            }
        }
    }

    /**
     * Returns null when either the descriptor or the field has no entry.
     */
    fun findCachedValue(descriptor: ArchiveInfo, aggregateField: ArchiveException?): Any? {
        @Suppress("UNCHECKED_CAST")
        val cache = target as ConcurrentHashMap<ArchiveInfo, Map<ArchiveException?, Any?>>
        val entries = cache[descriptor]
        return entries?.get(aggregateField)
    }

    override fun removeMediaSessionTimelineSectionChangedListener(listener: MediaSessionTimelineSectionChangedListener) {
        val player = target as AudioPlayerImpl
        // Same guard as adding, so removal on a released or destroyed player does nothing.
        if (!player.released && !player.destroyed) {
            player.service.sectionListeners.remove(listener)
        }
    }

    override fun setMediaSessionTimelineMode(mode: MediaSessionTimelineMode) {
        val player = target as AudioPlayerImpl
        if (!player.released && !player.destroyed) {
            val baseTimeline = player.audioTimeline as? BaseAudioTimeline
            if (baseTimeline != null) {
                val tracker = baseTimeline.tracker
                if (tracker != null) {
                    // The mode is normalized against the current position before it is stored.
                    // Later calls to getTimelineMode and getTimelineSections read the stored mode.
                    val normalized = TimelineSections.normalizeSections(mode, tracker.currentPosition())
                    val service = player.service
                    MediaSessionState.timelineMode = normalized
                    // The forced update command makes the controller publish the new mode; storing
                    // it in MediaSessionState alone sends nothing.
                    val holder = service.mediaController
                    (holder.controller as ControllerWrapper).sendCommand(null, "COMMAND_FORCE_UPDATE_TELNETRO_MEDIA_SESSION")
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val wrapper = target as ByteArrayUtils
        // On failure the exception is logged and the call continues with the "NO_RECAPTCHA" token
        // instead of failing.
        if (!successful) {
            val exception = task.exception
            J_2.g(exception)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + exception!!.message + "\n\n Failing open with a fake token."
            )
            return wrapper.tokenOf("NO_RECAPTCHA")
        }
        return wrapper.tokenOf(task.result as String)
    }

    override fun onResume() {
        when (kind) {
            18 -> {
                (target as SubscriptionPurchaseActivity).hideProgress()
            }

            19 -> {
                (target as WatchBranchingActivity).refresh()
            }

            27 -> {
                // The dialog is shown only when the host activity is a BaseActivity.
                val activity = (target as MyLibraryFragment).hostActivity()
                val parent = activity as? BaseActivity
                parent?.showDeviceSessionExpiredDialog()
            }

            else -> {
                val activity = (target as SettingsFragment).hostActivity()
                val parent = activity as? BaseActivity
                parent?.showDeviceSessionExpiredDialog()
            }
        }
    }

    fun handleUncaughtException(crashContext: CrashContext, thread: Thread, throwable: Throwable) {
        val registry = target as CrashlyticsRegistry
        // Holding the registry lock means concurrent crashing threads report one at a time.
        synchronized(registry) {
            Objects.toString(throwable)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val currentTimeMillis = System.currentTimeMillis()
            val serialExecutor = registry.taskRunner.serialExecutor
            val reportTask = ReportTask(registry, currentTimeMillis, throwable, thread, crashContext)
            val task = synchronized(serialExecutor.lock) {
                // Appending to the serial executor's tail under its lock puts the report after all
                // previously queued work. Awaiting it here blocks the crashing thread until the
                // report task finishes or the wait times out.
                serialExecutor.tail = serialExecutor.tail.continueWithTask(serialExecutor.executor, CallbackWrapper(reportTask, 27))
                serialExecutor.tail
            }
            try {
                BlockingTasks.awaitTask(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ActionHandler? = null

        /**
         * Example: name "open" with bundle {item: "x"} gives
         * {"name":"open","parameters":{"item":"x"}}. A null name removes the "name" key, because
         * JSONObject.put drops null values.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(bundle: Bundle, name: String?): String {
            val jsonData = JSONObject()
            val jsonParams = JSONObject()
            for (key in bundle.keySet()) {
                jsonParams.put(key, bundle.get(key))
            }
            jsonData.put("name", name)
            jsonData.put("parameters", jsonParams)
            return jsonData.toString()
        }
    }
}
