package app.database

import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import app.billing.BillingDisconnectTask
import app.billing.BillingEvents
import app.billing.BillingOverrideClient
import app.billing.BillingSession
import app.bridge2.BridgeConnectionTask
import app.bridge2.BridgeDisconnectTask
import app.bridge2.BridgeServiceHolder
import app.connection.BillingConnectionTask
import app.queue.ManagedStateContinuation
import com.google.android.gms.internal.play_billing.zzau
import com.google.android.gms.internal.play_billing.zze
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The types of [ServiceConnectionHandler] that served only libraries' internals: Room's
 * multi-instance invalidation (0), the billing override service (1), Play services connections (5,
 * 6) and a session messenger (the default). They cannot build against those libraries' public API and
 * no job reaches them, so this decompiled copy stays out of the build (README "Left out"); the
 * handler keeps the read-along service's types.
 */
internal class ServiceConnectionHandlerLibraryRoles(val target: Any, val type: Int): ServiceConnection {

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
