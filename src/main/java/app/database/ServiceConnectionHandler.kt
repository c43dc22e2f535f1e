package app.database

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import app.analytics.PostLoginOnboardingCallback
import app.analytics.PreLoginOnboardingCallback
import app.analytics.ReadActivityHandler
import app.analytics.ReadActivityTimeoutListener
import app.auth.ManagedState
import app.billing.BillingDisconnectTask
import app.billing.BillingEvents
import app.billing.BillingOverrideClient
import app.billing.BillingSession
import app.bridge2.BridgeConnectionTask
import app.bridge2.BridgeDisconnectTask
import app.bridge2.BridgeServiceHolder
import app.callbacks3.ActionHandler
import app.callbacks3.FunctionObserver
import app.connection.BillingConnectionTask
import app.prinetix.AlertDialogs
import app.queue.ManagedStateContinuation
import app.speech.ReadServiceBinder
import com.google.android.gms.internal.play_billing.zzau
import com.google.android.gms.internal.play_billing.zze
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One connection object serves several owners. The type picks how target is cast and what each
 * callback does, so target must match the type it was created with; any type above 6 treats target
 * as ManagedState.
 */
class ServiceConnectionHandler(val target: Any, val type: Int): ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        when (type) {
            0 -> {
                // A binder in the same process returns its own implementation here; otherwise the
                // result is not an InvalidationService and calls go through a proxy.
                val localInterface = service.queryLocalInterface(InvalidationService.DESCRIPTOR)
                val invalidationService: InvalidationService =
                    if (localInterface is InvalidationService) {
                        localInterface
                    } else {
                        // Remote process: talk to the binder through a proxy
                        val proxy = InvalidationServiceProxy()
                        proxy.remote = service
                        proxy
                    }
                with (target as ChunkLoader) {
                    this.service = invalidationService
                    try {
                        // On RemoteException only a warning is logged: service stays assigned and
                        // registration keeps its previous value.
                        registration = invalidationService.registerCallback(callback, this.name)
                    } catch (e: RemoteException) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                    }
                }
            }
            1 -> {
                zze.zzk("BillingClientTesting", "Billing Override Service connected.")
                (target as BillingOverrideClient).service = zzau.zzc(service)
                (target as BillingOverrideClient).state = 2
                val apiSuccess = BillingEvents.apiSuccess(26)
                // Throws NullPointerException before anything is logged if no success event was
                // built.
                Objects.requireNonNull(apiSuccess, "ApiSuccess should not be null")
                (target as BillingOverrideClient).eventLogger.logSuccess(apiSuccess)
            }
            2 -> {
                with (target as PostLoginOnboardingActivity) {
                    // The cast only holds for a binder handed out in the same process; any other
                    // binder throws ClassCastException here.
                    val boundService = (service as ReadServiceBinder).service
                    readService = boundService
                    serviceBound = true
                    // Observers are bound to the activity's lifecycle, so they stop with it and
                    // need no manual removal.
                    boundService.stateUpdates.observe(this, FunctionObserver(1, PostLoginOnboardingCallback(this, 2)))
                    boundService.eventUpdates.observe(this, FunctionObserver(1, PostLoginOnboardingCallback(this, 3)))
                }
            }
            3 -> {
                with (target as PreLoginOnboardingActivity) {
                    val boundService = (service as ReadServiceBinder).service
                    readService = boundService
                    serviceBound = true
                    boundService.stateUpdates.observe(this, FunctionObserver(2, PreLoginOnboardingCallback(this, 2)))
                    boundService.eventUpdates.observe(this, FunctionObserver(2, PreLoginOnboardingCallback(this, 3)))
                }
            }
            4 -> {
                with (target as ReadActivity) {
                    readService = (service as ReadServiceBinder).service
                    serviceBound = true
                    // readService is a mutable nullable property, so null-checked calls are used;
                    // if the binder gave null, nothing is observed.
                    readService?.stateLiveData?.observe(this, FunctionObserver(3, ReadActivityHandler(this, 7)))
                    readService?.partialResult?.observe(this, FunctionObserver(3, ReadActivityHandler(this, 9)))
                    // The timeout warning comes from defaultIndex, not the service, and shows the
                    // dialog built here each time it emits.
                    defaultIndex.timeoutWarning.observe(this, FunctionObserver(3, ActionHandler(8, AlertDialogs.create(this, getString(R.string.read_timeout_warning_dialog_title), getString(R.string.read_timeout_warning_dialog_message), getString(R.string.read_timeout_warning_dialog_positive_button_label), getString(R.string.read_timeout_warning_dialog_negative_button_label), false, ReadActivityTimeoutListener(this, 1), false, true, false, 640), this)))
                }
            }
            5 -> {
                with (target as BillingSession) {
                    logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    // The work runs later on the owner's handler, ordered with other tasks posted
                    // there.
                    handler().post(BillingConnectionTask(this@ServiceConnectionHandler, service))
                }
            }
            6 -> {
                with (target as BridgeServiceHolder) {
                    logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    handler().post(BridgeConnectionTask(this@ServiceConnectionHandler, service))
                }
            }
            else -> {
                with (target as ManagedState) {
                    cache.size
                    // Messages for the service go through this Messenger once it is set.
                    secondary = Messenger(service)
                    val list = mutableListOf<Any>()
                    // Moves everything queued before the connection into list and empties cache,
                    // so the continuation can deliver it.
                    cache.drainTo(list)
                    // The continuation runs on the primary context rather than inside this
                    // callback.
                    CoroutineScope(primary).launch(block = ManagedStateContinuation(this, list, null))
                }
            }
        }
    }

    /**
     * A later reconnect calls onServiceConnected again, so each branch only undoes the state its
     * connect branch set.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        when (type) {
            0 -> {
                (target as ChunkLoader).service = null
            }
            1 -> {
                zze.zzl("BillingClientTesting", "Billing Override Service disconnected.")
                (target as BillingOverrideClient).service = null
                (target as BillingOverrideClient).state = 0
            }
            // Only the flag is cleared; readService and the observers set on connect stay in
            // place.
            2 -> {
                (target as PostLoginOnboardingActivity).serviceBound = false
            }
            3 -> {
                (target as PreLoginOnboardingActivity).serviceBound = false
            }
            4 -> {
                (target as ReadActivity).serviceBound = false
            }
            5 -> {
                with (target as BillingSession) {
                    logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    // Posted to the same handler as the connect task, so it runs after any pending
                    // connect work.
                    handler().post(BillingDisconnectTask(this@ServiceConnectionHandler, 1))
                }
            }
            6 -> {
                with (target as BridgeServiceHolder) {
                    logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    // Posted to the same handler as the connect task, so it runs after any pending
                    // connect work.
                    handler().post(BridgeDisconnectTask(this@ServiceConnectionHandler, 0))
                }
            }
            else -> {
                (target as ManagedState).secondary = null
            }
        }
    }
}
