package app.callbacks3

import android.util.Log

/**
 * Callback with a screen as [target], chosen by [kind]. Kind 2 observes the receiver events of the
 * branching-video screen (PrinetixReadyObserver). Nothing in the app posts such events yet and the
 * screen has no handler for them, so each one is only logged.
 */
class ContextCallback(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        Log.d("ContextCallback", "kind $kind: receiver event $event for $target")
    }
}
