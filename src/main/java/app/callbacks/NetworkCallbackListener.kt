/*
 * Listens for Android network events and passes them to one of three kinds of target, chosen by
 * the `kind` code given at construction. Kind 0 sets a `CodePageTable`'s network flag to true when
 * a network becomes available and to false when it is lost. Kind 1 recomputes an `ArchiveInfo`
 * state from its own connectivity when capabilities change or a network is lost. Kind 2 refreshes
 * a `BooleanValue` listener when a network becomes available or stops being blocked. Other kinds,
 * and other events, go to the default callback.
 */
package app.callbacks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.auth.CodePageTable
import monitor.BooleanValue
import registry.Registry
import tracking.ArchiveInfo
import tracking.DeepLinkOrigin

/**
 * `target` is cast to the type that matches `kind` in each handler, so a mismatched pair throws
 * ClassCastException when the first matching event arrives.
 */
class NetworkCallbackListener(private val target: Any, private val kind: Int) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> (target as CodePageTable).setNetworkAvailable(true)
            2 -> (target as BooleanValue).listener.refresh()
            else -> super.onAvailable(network)
        }
    }
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when(kind) {
            // Only unblocking triggers a refresh; a change to blocked is ignored for kind 2.
            2 -> if (!blocked) (target as BooleanValue).listener.refresh()
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when(kind) {
            1 -> {
                Registry.getInstance()
                capabilities.toString()
                val tracker = target as ArchiveInfo
                // The new state comes from the tracker's own `connectivity`, not from the
                // `capabilities` argument.
                tracker.updateState(DeepLinkOrigin.stateOf(tracker.connectivity))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
    override fun onLost(network: Network) {
        when(kind) {
            0 -> (target as CodePageTable).setNetworkAvailable(false)
            1 -> {
                Registry.getInstance()
                val tracker = target as ArchiveInfo
                tracker.updateState(DeepLinkOrigin.stateOf(tracker.connectivity))
            }
            else -> super.onLost(network)
        }
    }
}
