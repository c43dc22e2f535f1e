/*
 * Routes callbacks from Firebase, Play services, navigation and layout code into one class,
 * choosing what to do by the method called and by the object held in target, which each method
 * casts to the type it needs. convertValue turns Firestore protobuf values into plain objects,
 * recursing through arrays and through convertValueMap for maps. applyWindowInsets is the only
 * method that also branches on kind. setCrashlyticsHandle stores the handle that
 * recordAnalyticsBreadcrumb later reads, so breadcrumbs are dropped until it has been called.
 */
package adapters

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import base.BitUtils
import breadcrumbs.BreadcrumbLogger
import checks.CloseableUtils
import codepages.CodePageTable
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
import protos.ValueTypeCase
import recycler.WindowInsetsListener
import schemas.ArchiveException
import servervalues.CoroutineUtils
import app.telemetry.ServiceConnectionCallback
import app.telemetry.ServiceStub
import util.BindingAdapters
import values.BytesValue
import values.CallbackWrapper
import values.DocumentReferenceValue
import values.GeoPointValue
import values.VectorValue
import java.util.Objects
import java.util.concurrent.TimeoutException

/**
 * The roles of [ActionHandler] that served only libraries' internals: Crashlytics breadcrumbs and
 * crash handling, Firestore's value reader, Play services telemetry, reCAPTCHA, CoordinatorLayout and
 * Material window insets, NavigationUI's bottom-navigation listener and a serialization cache. They
 * cannot build against those libraries' public API and no job reaches them, so this decompiled copy
 * stays out of the build (README "Left out"); the kind switch keeps the app's roles.
 */
internal class ActionHandlerLibraryRoles(@JvmField var target: Any?, @JvmField val kind: Int) :
    ScrollListener,
    ViewBinder,
    Continuation<Any?, Any?>,
    CodePageTable,
    WindowInsetsListener,
    BreadcrumbLogger,
    CrashHandler,
    u_2 {

    /**
     * The flag is not used and target starts null. recordAnalyticsBreadcrumb then does nothing,
     * and methods that cast target to a non-null type throw until target is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Writes target into the service's parcel and sends it with code 1, then completes the task
     * source with null. Waiters learn only that the call went out, not what it returned.
     */
    override fun accept(client: Any?, source: Any?) {
        val telemetryClient = client as ServiceConnectionCallback
        @Suppress("UNCHECKED_CAST")
        val completionSource = source as TaskCompletionSource<Any?>
        val service = telemetryClient.service as ServiceStub
        val parcel = service.zaa()
        zac.zac(parcel, target as v_2)
        service.zad(1, parcel)
        completionSource.setResult(null)
    }

    /**
     * The handler replaces target, so breadcrumbs recorded afterwards go to this handler's core.
     */
    override fun setCrashlyticsHandle(handler: InitializeContinuation) {
        target = handler
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * The breadcrumb's time is relative to core.startedAt: started at 1000 and called at 4500, it
     * is queued with 3500. The message is "$A$:" followed by the event JSON. If serialization
     * fails, the failure is logged and the breadcrumb is dropped.
     */
    override fun recordAnalyticsBreadcrumb(bundle: Bundle, name: String?) {
        val crashlytics = target as InitializeContinuation?
        if (crashlytics != null) {
            try {
                val message = "\$A\$:" + toEventJson(bundle, name)
                val core = crashlytics.core
                val elapsed = System.currentTimeMillis() - core.startedAt
                core.runner.serialExecutor.enqueue(AnalyticsRunnable(core, elapsed, message, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Every key must be a String and every value a Value, or the casts throw ClassCastException.
     * Nested maps come back here through convertValue.
     */
    fun convertValueMap(fields: Map<*, *>): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        for (entry in fields.entries) {
            result[entry.key as String] = convertValue(entry.value as Value)
        }
        return result
    }

    /**
     * Returns true only when navigate succeeds and the new current destination matches the item's
     * id. It returns false when there is no listener, when the destination does not match, or when
     * navigate throws IllegalArgumentException. A null currentDestination or parent throws at the
     * !! checks.
     */
    override fun onNavigationItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as BottomNavigationView).e
        var result = false
        if (listener != null) {
            val navController = (listener as CallbackWrapper).target as NavigationController
            val currentDestination = navController.currentDestination!!
            val parent = currentDestination.parent!!

            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            // Activity destinations get anim resources; every other destination gets animator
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
            // With order 0x20005, the masked bits are 0x20000, so popUpTo is -1 and state is not
            // restored. With order 5, the masked bits are 0, so the back stack pops to the root
            // graph's start destination and state is restored.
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
                // Navigation can complete yet land on a different destination; that case falls
                // through and returns false.
                if (destination != null && DestinationMatcher.matches(item.itemId, destination)) {
                    return true
                }
            } catch (e: IllegalArgumentException) {
                val defaultId = NavigationDestination.DEFAULT_ID
                val itemId = item.itemId
                BindingAdapters.displayNameOf(navController.context, itemId)
                Objects.toString(navController.currentDestination)
            }
            result = false
        }
        return result
    }

    /**
     * Reselecting the current item does nothing.
     */
    override fun onMenuItemReselected(menu: MenuModel) {
    }

    /**
     * Dispatches on the number ValueTypeHelper.typeOf returns, from 0 for null to 11 for map.
     * Arrays and maps recurse, so nested values come back converted at every depth. Type 2 keeps
     * integers as integers and turns everything else into a double.
     */
    fun convertValue(value: Value): Any? {
        val type = ValueTypeHelper.typeOf(value)
        return when (type) {
            0 -> null

            1 -> value.booleanValue

            2 -> if (value.valueTypeCase == ValueTypeCase.INTEGER_VALUE) value.integerValue else value.doubleValue

            3 -> {
                val timestampValue = value.timestampValue
                Timestamp2(timestampValue.seconds, timestampValue.nanos)
            }

            4 -> {
                var result: Any? = null
                // The state read here decides what a type 4 value becomes. State 1 gives its
                // timestamp as Timestamp2. State 2 gives its unwrapped previous value, converted,
                // or null if there is none. Any other state gives null.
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
                val resourcePath = ResourceNames.parse(value.referenceValue)
                // A name such as projects/p1/databases/d1/documents/books/b1 passes: segment 0 is
                // projects and segment 2 is databases. That gives DatabaseId(p1, d1). A name with
                // three or fewer segments fails this check.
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
                // A reference to another database is only logged; the returned reference is still
                // bound to the current firestore.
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
                val list = ArrayList<Any?>(arrayValue.valuesCount)
                for (element in arrayValue.valuesList) {
                    list.add(convertValue(element))
                }
                list
            }

            10 -> {
                // The vector's numbers sit in the map's "value" array. If that field is missing,
                // the !! throws.
                val valuesList = value.mapValue.fieldsMap["value"]!!.arrayValue.valuesList
                val doubles = DoubleArray(valuesList.size)
                for (i in valuesList.indices) {
                    doubles[i] = valuesList[i].doubleValue
                }
                VectorValue(doubles)
            }

            11 -> convertValueMap(value.mapValue.fieldsMap)

            else -> {
                CloseableUtils.fail("Unknown value type: " + value.valueTypeCase)
                throw NullPointerException()
            }
        }
    }

    /**
     * Kind 5 applies the insets to a CoordinatorLayout. Every other kind copies the left, top and
     * right insets into an InsetsHolder and returns the insets unchanged; the bottom inset is not
     * copied.
     */
    override fun applyWindowInsets(view: View, insets: ViewInsets): ViewInsets {
        when (kind) {
            5 -> {
                val layout = target as CoordinatorLayout
                var applied = insets
                // Insets equal to the stored ones skip all work, including requestLayout, and come
                // back as given.
                if (!Objects.equals(layout.D, insets)) {
                    layout.D = insets
                    val topInset = insets.topInset()
                    val hasTopInset = topInset > 0
                    layout.E = hasTopInset
                    // With a top inset of 0 and no background, the layout is marked as not
                    // drawing. With a top inset of 24, it draws so the top area can be painted.
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    val impl = insets.impl
                    if (!impl.isConsumed()) {
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            val viewCompatCache = ViewCompatHelper.cache
                            val behavior = (child.layoutParams as BehaviorLayoutParams).behavior
                            // Each fitting child's behavior applies the insets; the scan stops once they are consumed.
                            if (child.fitsSystemWindows && behavior != null) {
                                applied = behavior.onApplyWindowInsets(layout, child, applied)
                                if (applied.impl.isConsumed()) break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                // The returned insets may have been consumed by a child's behavior.
                return applied
            }

            else -> {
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
     * Two-level lookup: first the descriptor, then the field. It gives null when either level has
     * no entry.
     */
    fun findCachedValue(descriptor: ArchiveInfo, aggregateField: ArchiveException?): Any? {
        @Suppress("UNCHECKED_CAST")
        val cache = target as ConcurrentHashMap<ArchiveInfo, Map<ArchiveException?, Any?>>
        val entries = cache[descriptor]
        return entries?.get(aggregateField)
    }

    /**
     * A successful task's result must be a String, which becomes the token. A failed task logs its
     * exception's message and yields a token built from "NO_RECAPTCHA". A failed task with no
     * exception throws at the !! check.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val wrapper = target as ByteArrayUtils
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

    /**
     * Holding the registry's lock means concurrent crashes are reported one after another. The
     * time passed to ReportTask is read before queueing, so work already queued cannot shift it.
     * The call blocks until the report task finishes. A timeout or other failure is logged and not
     * rethrown.
     */
    fun handleUncaughtException(crashContext: CrashContext, thread: Thread, throwable: Throwable) {
        val registry = target as CrashlyticsRegistry
        synchronized(registry) {
            Objects.toString(throwable)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", 3)
            val currentTimeMillis = System.currentTimeMillis()
            val serialExecutor = registry.taskRunner.serialExecutor
            val reportTask = ReportTask(registry, currentTimeMillis, throwable, thread, crashContext)
            val task = synchronized(serialExecutor.lock) {
                // The report is chained onto the executor's current tail, so it runs after
                // everything queued before it. The lock stops two threads from chaining onto the
                // same tail.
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
