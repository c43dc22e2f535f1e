package app.dispatch

import reader.FetchReaderDocumentsContinuation
import hosting.HostFragment
import playback.AuthCallback
import app.bridge.AdapterWrapper
import billing2.BillingBranch
import billing2.BillingConstants
import billing2.LocatorResolver
import shutdown.ShutdownReason
import app.callbacks.SessionState
import app.callbacks.StateCallback
import listeners.ListenerDispatch
import app.blur.ViewSnapshot
import timeline.TimelineEntry
import animation.AnimatorHolder
import scrolling.AutoScroller
import tokens.TokenRefresher
import sources.TaskSource
import handlers.CancellationHandler
import runners.DispatchArgs
import status.NotificationFlags
import status.StatusResult
import controllers.ControllerWrapper
import codepages.CodePageTable
import binding.BindingBase
import binding.BindingRef
import connections.IdleConnection
import fragments.FragmentHelper
import sync.SessionHandler
import sync.SessionListener
import sync.SyncKeys
import sync.SyncSession
import sync.WriteEntry
import sync.WriteMapper
import sync.WriteOp
import app.watch.support.DelegateHolder
import platform.SyncCallback
import threads.ThreadPool
import events.EventRegistry
import apps.AppInstance
import cache.CacheConfig
import dispatchers.ConnectionObserver
import dispatchers.Dispatcher
import metrics.Measurement
import support.JobQueueHolder
import support.SyncValidation
import settings.DefaultSettings
import mapping.SessionMapper
import queues.ResultQueue
import androidx.lifecycle.D_2
import com.google.android.gms.common.api.internal.A_2
import com.google.android.gms.common.api.internal.N_2
import com.google.android.gms.common.api.internal.W_2
import com.google.android.gms.common.api.internal.i0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.protobuf.F1_2
import java.io.IOException
import java.util.Collections
import java.util.Date
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import appmeasurement.ConnectionHolder
import appmeasurement.ServiceCallback
import appmeasurement.ServiceConnector
import appmeasurement.ServiceHolder
import appmeasurement.ServiceWrapper
import appmeasurement.TaskDispatcher
import kotlin.jvm.functions.Function0

/**
 * The kinds of [DispatchRunnable] that served only libraries' internals (Firebase Database's connection
 * restore, Play services' API client, App Measurement's service, Material, ViewPager, RecyclerView,
 * data binding's rebind, a fragment transaction). They cannot build against those libraries' public
 * API and nothing starts them, so this decompiled copy stays out of the build (README "Left out").
 */
internal abstract class DispatchRunnableLibraryRoles(val target: Any, val kind: Int) {

    /**
     * flag is not used. This constructor always produces kind 26.
     */
    constructor(branch: BillingBranch, flag: Boolean) : this(branch, 26)

    fun run() {
        when (kind) {
            0 -> {
                val container = (target as ViewGroupHolder).container
                container.focusableViewAvailable(container)
            }
            1 -> (target as EntryFilter).flush()
            2 -> {
                val iterator = (target as FirebaseAuth).d.iterator()
                if (iterator.hasNext()) throw ListenerDispatch.failureFor(iterator)
            }
            3 -> (target as StateCallback).run {
                // The transition happens only while the callback is active. Otherwise this kind
                // does nothing.
                if (this.isActive) this.transition(SessionState.Initial, ShutdownReason.DEFAULT)
            }
            5 -> run {
                val h = target as AuthCallback
                // Each target is marked released and gets its entry delivered once. Clearing
                // callback stops a second delivery.
                for (f2 in h.targets) {
                    f2.setReleased(true)
                    val callback3 = f2.callback
                    if (callback3 != null) {
                        callback3.onEventUpdate(f2.entry)
                        f2.callback = null
                        f2.pending = null
                    }
                }
                val c = h.blockSource
                (c.owner as TimelineEntry?)?.release()
                c.owner = null
                c.payload = null
            }
            6 -> run {
                val f = target as AnimatorHolder
                val i2 = f.state
                val z = f.animator
                // State 1 cancels the running animator before restarting it. State 2 restarts it
                // without cancelling. Any other state does nothing.
                if (i2 != 1) {
                    if (i2 != 2) return@run
                }
                else {
                    z.cancel()
                }
                f.state = 3
                // Animates from the current value down to 0 over 500 ms. animatedValue must be a
                // Float or the cast throws.
                z.setFloatValues(z.animatedValue as Float, 0.0f)
                z.setDuration(500)
                z.start()
            }
            7 -> (this.target as StaggeredGridLayoutManager).K0()
            8 -> (target as LocatorResolver).run {
                val comparisonResponse = BillingConstants.TIMEOUT_RESULT
                connection.setState(0)
                connection.sendResponse(24, 6, comparisonResponse)
                handleResult(comparisonResponse)
            }
            10 -> (target as TextInputLayout).c_3.g.run { this.performClick(); this.jumpDrawablesToCurrentState() }
            11 -> (target as AutoScroller).run {
                if (running) {
                    if (firstFrame) {
                        firstFrame = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        state.startTime = startTime
                        // An endTime of -1 means no end has been set yet, so the endTime <= 0
                        // check below keeps the scroll going.
                        state.endTime = -1L
                        state.lastTime = startTime
                        state.rampFraction = 0.5f
                    }
                    if ((state.endTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= state.endTime + state.delay) && shouldAnimate()) {
                        if (sendCancel) {
                            sendCancel = false
                            val t = SystemClock.uptimeMillis()
                            // Action 3 is ACTION_CANCEL. It is sent only once, so the view drops
                            // any touch in progress before the list starts moving under it.
                            val obtain = MotionEvent.obtain(t, t, 3, 0.0f, 0.0f, 0)
                            view.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // lastTime is 0 only if the start values above were never set, and the
                        // delta below would then be the full clock value.
                        if (state.lastTime == 0L) throw RuntimeException("Cannot compute scroll delta before calling start()")
                        val b = AnimationUtils.currentAnimationTimeMillis()
                        val a3 = state.interpolate(b)
                        val j2 = b - state.lastTime
                        state.lastTime = b
                        // Scroll delta is elapsed ms times 4a - 4a² times scale, a curve that is 0
                        // at a = 0 and a = 1 and peaks at 1 when a = 0.5. For example, 16 ms
                        // elapsed with a = 0.5 and scale 2 scrolls 16 * 1.0 * 2 = 32 px.
                        list.scrollListBy((j2 * (a3 * 4.0f + -4.0f * a3 * a3) * state.scale).toInt())
                        // Reposts itself every animation frame until the end time plus delay has
                        // passed or shouldAnimate() returns false.
                        view.postOnAnimation { this@DispatchRunnableLibraryRoles.run() }
                    }
                    else {
                        running = false
                    }
                }
            }
            12 -> (this.target as TokenRefresher).run {
                // The readiness check and setting fetching share one lock, so two runs cannot both
                // start a fetch. The inner synchronized on the same object is reentrant.
                val shouldRun = synchronized(this) {
                    val ready = canFetch()
                    if (ready) {
                        synchronized(this) {
                            fetching = true
                        }
                    }
                    ready
                }
                if (shouldRun) {
                    val metadata = settingsStore.load()
                    val now = System.currentTimeMillis()
                    // While the stored expiration is still in the future, no fetch happens and
                    // only a retry is scheduled.
                    if (Date(now).before(metadata.expiration)) {
                        scheduleRetry()
                    }
                    else {
                        val source = tokenSource as TaskSource
                        val firstTask = source.primaryTask()
                        val secondTask = source.secondaryTask()
                        val combined = Tasks.whenAllComplete(firstTask, secondTask)
                            .continueWithTask(executor, CancellationHandler(this, firstTask, secondTask, 4))
                        Tasks.whenAllComplete(combined).continueWith(executor, DispatchArgs(18, this, combined))
                    }
                }
            }
            13 -> (this.target as D_2).run {
                // Reads the pending value and puts D_2.k in its place under lock a, so each value
                // is handed to j once. j runs outside the lock.
                val f2 = synchronized(a) {
                    val pendingValue = f
                    f = D_2.k
                    pendingValue
                }
                j(f2)
            }
            14 -> (target as N_2).run {
                // getAndSet makes the cancel happen at most once, however many times this kind
                // runs.
                if (NotificationFlags.canceled.getAndSet(true)) {
                }
                else {
                    try {
                        val systemService = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                        systemService?.cancel(10436)
                    }
                    catch (securityException: SecurityException) {
                    }
                }
            }
            15 -> (target as W_2).e()
            16 -> (target as ControllerWrapper).run {
                val client = (manager as W_2).b
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")
            }
            17 -> (target as i0_2).m.b(StatusResult(4))
            18 -> (target as A_2).run {
                val acquired = s
                val released = s
                // The same lock s is acquired and released. The unlock sits in finally so a throw
                // from A_2.m still frees it.
                acquired.lock()
                try {
                    A_2.m(this)
                }
                finally {
                    released.unlock()
                }
            }
            19 -> (target as CodePageTable).setPage(0)
            20 -> {
                val binding = target as BindingBase
                synchronized(this) {
                    binding.pendingRebind = false
                }
                // Drain references that the garbage collector has already cleared
                while (true) {
                    val reference = BindingBase.refQueue.poll() ?: break
                    if (reference is BindingRef) reference.release()
                }
                if (!binding.root.isAttachedToWindow) {
                    val root = binding.root
                    val listener = BindingBase.attachListener
                    // Removing the listener first keeps a repeated run from registering it twice
                    // on the root.
                    root.removeOnAttachStateChangeListener(listener)
                    binding.root.addOnAttachStateChangeListener(listener)
                }
                else {
                    binding.bindRoot()
                }
            }
            21 -> (target as IdleConnection).run {
                pendingRequest = null
                if (isConnected) {
                    // Connected but unused for more than 60000 ms (60 s) disconnects. Anything
                    // newer, or not connected, only resets.
                    if (System.currentTimeMillis() > lastUsed + 60000L) disconnect("connection_idle")
                    else reset()
                }
                else {
                    reset()
                }
            }
            22 -> try {
                FragmentHelper.execute(target as FragmentHelper)
            }
            catch (e2: IllegalStateException) {
                // Only this exact message is swallowed. Any other IllegalStateException is
                // rethrown.
                if (!TextUtils.equals(e2.message, "Can not perform this action after onSaveInstanceState")) throw e2
            }
            catch (e2: NullPointerException) {
                // Only a NullPointerException with exactly this message is swallowed. All others
                // propagate.
                if (!TextUtils.equals(e2.message, "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) throw e2
            }
            24 -> (target as SyncSession).run {
                val dVar = DelegateHolder(6, info.accountId, info.tokenId, info.allowOffline)
                val c1 = config
                val eVar = c1.platform()
                val aVar = c1.host
                val c2 = c1.authProvider
                val c3 = c1.createPool()
                val eVar2 = DispatchArgs(19, c2, c3)
                val c4 = c1.tokenProvider
                val c5 = c1.createPool()
                val eVar3 = DispatchArgs(19, c4, c5)
                val c6 = c1.createPool()
                val c7 = c1.userAgent
                val path2 = c1.app
                path2.init()
                val path = path2.config.path
                // Mode 0 creates the "sslcache" directory private to the app.
                val path1 = (c1.platform().context as Context).applicationContext.getDir("sslcache", 0).absolutePath
                val idleConnection = IdleConnection(CacheConfig(aVar, eVar2, eVar3, c6, c7, path, path1), dVar, this)
                (eVar.appInstance as AppInstance).addListener(ConnectionObserver(idleConnection))
                // connection is set before the auth and token listeners are registered and before
                // initialize(), because SessionListener and AdapterWrapper are handed this
                // session.
                connection = idleConnection
                val aVar2 = c1.authProvider
                val r2 = c1.executorHolder
                val bVar = r2.executor as ThreadPool
                val dVar2 = SessionListener(this)
                (aVar2.registry as EventRegistry).register(
                    Dispatcher(bVar, dVar2, 2)
                )
                val aVar3 = c1.tokenProvider
                val r1 = c1.executorHolder
                val bVar2 = r1.executor as ThreadPool
                val c9 = AdapterWrapper(this)
                (aVar3.registry as EventRegistry).register(
                    Dispatcher(bVar2, c9, 0)
                )
                connection.initialize()
                val connectionHandler1 = DefaultSettings.DEFAULT
                this.infoData = AdapterWrapper().apply {
                    wrapped = connectionHandler1
                }
                this.measurement = Measurement()
                this.messageLog = F1_2(null, null, JobQueueHolder(), 16)
                this.auxQueue = ResultQueue(c1, FetchReaderDocumentsContinuation(4), SessionHandler(this))
                this.writeQueue = ResultQueue(c1, FetchReaderDocumentsContinuation(4), SessionListener(this))
                // Starting at Long.MIN_VALUE lets any first write id pass. After that, ids must
                // strictly increase, and a duplicate or lower id throws.
                var j18 = Long.MIN_VALUE
                val listA = Collections.emptyList<WriteEntry>()
                val hashMap = SessionMapper.buildValueMap(this.clock)
                for (aVar4 in listA) {
                    val timestampCallback = SyncCallback(20, this, aVar4, false)
                    if (j18 >= aVar4.writeId) {
                        throw IllegalStateException("Write ids were not in order.")
                    }
                    // nextWriteId stays one past the highest restored id, so new writes never
                    // reuse one.
                    this.nextWriteId = aVar4.writeId + 1L
                    j18 = aVar4.writeId
                    val path8 = aVar4.path
                    if (aVar4.isOverwrite()) {
                        if (logger.F()) {
                            logger.n(null, "Restoring overwrite with id " + j18)
                        }
                        // Overwrites go out as "p" and merges as "m". Each restored write is sent
                        // to the connection and also queued locally under the same id.
                        connection.sendWrite("p", path8.wirePath(), aVar4.overwrite().serialize(true), null, timestampCallback)
                        val q0Var = SessionMapper.resolveOverwrite(
                            aVar4.overwrite(),
                            WriteMapper(this.writeQueue, path8),
                            hashMap
                        )
                        val persistentConnection3 = this.writeQueue
                        val fVar3 = aVar4.overwrite()
                        SyncValidation.check("We shouldn't be persisting non-visible writes.", true)
                        (persistentConnection3.operations as FetchReaderDocumentsContinuation).execute(
                            WriteOp(persistentConnection3, false, aVar4.path, fVar3, j18, q0Var, 0)
                        )
                    }
                    else {
                        if (logger.F()) {
                            logger.n(null, "Restoring merge with id " + j18)
                        }
                        connection.sendWrite("m", path8.wirePath(), aVar4.merge().toMap(), null, timestampCallback)
                        val j15 = SessionMapper.resolveMerge(aVar4.merge(), this.writeQueue, path8, hashMap)
                        val persistentConnection4 = this.writeQueue
                        val gVar3 = aVar4.merge()
                        (persistentConnection4.operations as FetchReaderDocumentsContinuation).execute(
                            WriteOp(persistentConnection4, false, aVar4.path, gVar3, j18, j15, 1)
                        )
                    }
                }
                run {
                    // Auth and connection state both start as false until listeners report
                    // otherwise.
                    updateInfo(SyncKeys.AUTH_STATE, java.lang.Boolean.FALSE)
                    updateInfo(SyncKeys.CONNECTION_STATE, java.lang.Boolean.FALSE)
                }
            }
            25 -> (target as ViewPager).run {
                setScrollState(0)
                p()
            }
            26 -> ((target as BillingBranch).delegate as TaskDispatcher).dispatch()
            27 -> {
                val connector = (target as ServiceWrapper).connector
                val context = (connector.host as ConnectionHolder).context
                ServiceConnector.connectToService(connector, ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"))
            }
            else -> {
                val connector = ((target as ServiceHolder).wrapper as ServiceWrapper).connector
                val queue = (connector.host as ConnectionHolder).jobQueue
                // The queue is initialized before the callback is enqueued.
                ConnectionHolder.ensureInitialized(queue)
                queue.enqueue(ServiceCallback(connector, 2))
            }
        }
    }
}
