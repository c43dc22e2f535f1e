/*
 * Routes system and library broadcasts to one of several owner objects, chosen by an integer kind
 * fixed at construction. Each branch casts owner to the type it expects. It then either forwards
 * the broadcast's meaning to that owner (capability refresh, network handler messages, scheduler
 * wake-ups, constraint state) or posts work to a worker or executor. The connectivity kind pairs
 * with register: register attaches this receiver through the FirebaseMessaging held by owner, and
 * onReceive detaches it and drops owner once the holder reports a connection.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import app.billing.FirebaseHolder
import app.constraints.BatteryListener
import app.core.MediaControllerHolder
import app.dispatch2.MultiTaskRunnable
import app.logging.Registry
import app.measurement.Flags
import app.measurement.Measurement
import app.measurement.Task2
import app.network.NetworkMonitor
import app.playback.Config
import app.scheduling.Scheduler
import app.tasks.TaskRunner
import com.google.android.gms.internal.measurement.zzqr
import com.google.firebase.messaging.FirebaseMessaging

class SystemEventReceiver : BroadcastReceiver {
    /**
     * Selects the onReceive branch; 0 to 5 have their own branches and any other value falls to
     * the TaskRunner branch.
     */
    val kind: Int
    /**
     * Each branch casts this to a different type, so owner must match kind; the connectivity
     * branch sets it to null after unregistering.
     */
    var owner: Any? = null

    /**
     * The no-argument constructor gives kind 1 with no owner, and until owner is set its null
     * check makes every broadcast a no-op.
     */
    constructor() : super() {
        kind = 1
    }

    /**
     * Both two-field constructors set the same fields and differ only in argument order; flag is
     * not stored.
     */
    constructor(kind: Int, owner: Any?, flag: Boolean) : super() {
        this.kind = kind
        this.owner = owner
    }

    constructor(owner: Any?, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Owner must be a FirebaseHolder; the receiver is registered on the same firebaseMessaging.b
     * object that kind 1 later unregisters from.
     */
    fun register() {
        val logLevel = Log.isLoggable("FirebaseMessaging", 3)
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val firebaseMessagingReceiver = owner as FirebaseHolder
        val firebaseMessaging = firebaseMessagingReceiver.firebaseMessaging
        (firebaseMessaging as FirebaseMessaging).b.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                // The sticky broadcast replayed at registration is skipped, so only later changes
                // reach onCapabilitiesChanged.
                if (!isInitialStickyBroadcast) {
                    val state = owner as ReceiverState
                    // Capabilities are rebuilt from the intent plus the owner's config and its
                    // routed device, which may be null.
                    state.onCapabilitiesChanged(OutputCapabilities.fromIntent(context as Context, intent, state.config as Config, state.routedDevice as MediaControllerHolder?))
                }
            }
            1 -> {
                val firebaseMessagingReceiver = owner as FirebaseHolder?
                if (firebaseMessagingReceiver != null && firebaseMessagingReceiver.isConnected()) {
                    val logLevel = Log.isLoggable("FirebaseMessaging", 3)
                    val firebaseMessagingReceiver = owner as FirebaseHolder
                    // On the first connected broadcast the holder is passed with 0L to
                    // FirebaseMessaging.b, and only then does the receiver unregister itself.
                    FirebaseMessaging.b(firebaseMessagingReceiver, 0L)
                    val firebaseMessaging = firebaseMessagingReceiver.firebaseMessaging
                    (firebaseMessaging as FirebaseMessaging).b.unregisterReceiver(this)
                    // A broadcast still delivered to this instance then fails the null check
                    // above, so the branch does nothing unless owner is set again.
                    owner = null
                }
            }
            2 -> {
                val measurement = owner as Measurement
                // A null intent or null action is logged as an error and otherwise ignored.
                if (intent == null) {
                    val logger = measurement.logger
                    Measurement.checkInitialized(logger)
                    logger.error.log("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        val logger = measurement.logger
                        Measurement.checkInitialized(logger)
                        logger.error.log("App receiver called with null action")
                    } else {
                        // actionIndex ends as 0 for TRIGGERS_AVAILABLE, 1 for BATCHES_AVAILABLE
                        // and -1 otherwise. The hash only narrows the candidates and the string
                        // comparison decides, so a colliding action still ends at -1. For
                        // BATCHES_AVAILABLE the first hash test differs, so the index becomes -1,
                        // and then the second hash and the string both match, setting it to 1.
                        val hashCode = action.hashCode()
                        var actionIndex = 0
                        if (hashCode != -1928239649) {
                            actionIndex = -1
                            if (hashCode == 1279883384 && action == "com.google.android.gms.measurement.BATCHES_AVAILABLE") {
                                actionIndex = 1
                            }
                        } else {
                            if (action != "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                                actionIndex = -1
                            }
                        }
                        // An index of -1 logs an unknown action; a known action whose config flag
                        // is off is dropped without logging.
                        if (actionIndex != 0) {
                            if (actionIndex != 1) {
                                val logger = measurement.logger
                                Measurement.checkInitialized(logger)
                                logger.error.log("App receiver called with unknown action")
                            } else if (measurement.config.isEnabled(null, Flags.BATCHES_AVAILABLE_RECEIVER)) {
                                val logger = measurement.logger
                                Measurement.checkInitialized(logger)
                                logger.debug.log("[sgtm] App Receiver notified batches are available")
                                val worker = measurement.worker
                                Measurement.checkInitialized(worker)
                                // The batches task is built with this receiver, while the triggers
                                // task below is built with the measurement object.
                                worker.post(Task2(this, 2))
                            }
                        } else {
                            zzqr.zzb()
                            if (measurement.config.isEnabled(null, Flags.TRIGGERS_AVAILABLE_RECEIVER)) {
                                val logger = measurement.logger
                                Measurement.checkInitialized(logger)
                                logger.debug.log("App receiver notified triggers are available")
                                val worker = measurement.worker
                                Measurement.checkInitialized(worker)
                                worker.post(Task2(measurement, 1))
                            }
                        }
                    }
                }
            }
            3 -> {
                // A null intent is ignored, as is any action other than these two.
                if (intent != null) {
                    val action = intent.action
                    val monitor = owner as NetworkMonitor
                    if ("android.intent.action.AIRPLANE_MODE" == action) {
                        if (intent.hasExtra("state")) {
                            // An airplane-mode broadcast without a state extra is ignored;
                            // otherwise the boolean goes to message 10 as arg1, 1 or 0.
                            val airplaneModeOn = if (intent.getBooleanExtra("state", false)) 1 else 0
                            val handler = monitor.handler
                            handler.sendMessage(handler.obtainMessage(10, airplaneModeOn, 0))
                        }
                    } else {
                        if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                            val connectivityManager = context?.getSystemService("connectivity")
                            val connectivityManager1 = connectivityManager as ConnectivityManager
                            // The active network info, which is null when no network is active, is
                            // sent as the obj of message 9.
                            val activeNetworkInfo = connectivityManager1.getActiveNetworkInfo()
                            val handler = monitor.handler
                            handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo))
                        }
                    }
                }
            }
            4 -> {
                val scheduler = owner as Scheduler
                // The scheduler gets no details of the broadcast; any intent triggers
                // onSystemEvent.
                scheduler.onSystemEvent()
            }
            5 -> {
                val listener = owner as BatteryListener
                // trackerType picks which actions count: 0 uses the charging and power actions, 1
                // battery low and okay, and any other value storage low and ok. The good condition
                // sets true and the bad one false, and unmatched actions change nothing.
                val trackerType = listener.trackerType
                if (trackerType != 0) {
                    if (trackerType != 1) {
                        // A missing intent or action returns before any state change.
                        if (intent?.action == null) {
                            return
                        }
                        Registry.getInstance()
                        val action = intent.action ?: return
                        val hashCode = action.hashCode()
                        // As in the measurement branch, the hash is checked first and the exact
                        // string decides.
                        if (hashCode != -1181163412) {
                            if (hashCode == -730838620 && action == "android.intent.action.DEVICE_STORAGE_OK") {
                                listener.setState(true)
                            }
                        } else {
                            if (action == "android.intent.action.DEVICE_STORAGE_LOW") {
                                listener.setState(false)
                            }
                        }
                    } else {
                        if (intent?.action == null) {
                            return
                        }
                        Registry.getInstance()
                        val action = intent.action ?: return
                        val hashCode = action.hashCode()
                        if (hashCode != -1980154005) {
                            if (hashCode == 490310653 && action == "android.intent.action.BATTERY_LOW") {
                                listener.setState(false)
                            }
                        } else {
                            if (action == "android.intent.action.BATTERY_OKAY") {
                                listener.setState(true)
                            }
                        }
                    }
                } else {
                    val action = intent?.action
                    if (action == null) {
                        return
                    }
                    Registry.getInstance()
                    // Power connected and charging both set true, and their opposites both set
                    // false.
                    when (action) {
                        "android.intent.action.ACTION_POWER_DISCONNECTED" -> listener.setState(false)
                        "android.os.action.DISCHARGING" -> listener.setState(false)
                        "android.os.action.CHARGING" -> listener.setState(true)
                        "android.intent.action.ACTION_POWER_CONNECTED" -> listener.setState(true)
                    }
                }
            }
            else -> {
                // Every other kind, including unlisted values, hands the context to a
                // MultiTaskRunnable on the runner's executor rather than working inside onReceive.
                val runner = owner as TaskRunner
                val executor = runner.executor
                val dispatchTask = MultiTaskRunnable(29, this, context)
                executor.execute(dispatchTask)
            }
        }
    }
}
