/*
 * Reacts to a NavigationActivity's lifecycle, with eventType picking one of four behaviours for
 * the same observer class. Type 0 cancels pending input events on stop. Type 1 tears down the
 * navigator listener, view models and launcher on destroy. Type 2 sets up the ViewModelStore. Any
 * other type connects the back dispatcher on create.
 */
package app.navigation

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore

internal class ActivityLifecycleObserver(
    private val owner: NavigationActivity,
    val eventType: Int
): LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (eventType) {
            0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    val window = owner.window
                    val decorView = window?.peekDecorView()
                    decorView?.cancelPendingInputEvents()
                }
            }
            1 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.navigator.listener = null
                    // And clear the ViewModelStore
                    if (!owner.isChangingConfigurations) {
                        // Skipped during a configuration change, so view models survive for the
                        // recreated activity, which picks up the store in type 2.
                        owner.viewModelStore.clear()
                    }
                    // Detach the launcher from the activity's decor view
                    val launcher = owner.launcher
                    val activity = launcher.activity
                    activity.window.decorView.removeCallbacks(launcher)
                    activity.window.decorView.viewTreeObserver.removeOnDrawListener(launcher)
                }
            }
            // Runs on whichever event arrives first, without checking it, and then removes itself,
            // so the store is set up at most once per registration.
            2 -> {
                if (owner.store == null) {
                    // A store carried over from the previous instance wins, and a new
                    // ViewModelStore is made only when none exists.
                    val nc = owner.lastNonConfigurationInstance as StoreHolder?
                    if (nc != null) {
                        owner.store = nc.store
                    }
                    if (owner.store == null) {
                        owner.store = ViewModelStore()
                    }
                }
                // Now remove this observer
                owner.lifecycle.removeObserver(this)
            }
            else -> {
                // The back-invoked dispatcher exists only from Android 13, so older versions skip
                // this wiring.
                if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val backDispatcher = owner.backDispatcher
                    val dispatcher = BackDispatcherApi.getOnBackInvokedDispatcher(source as NavigationActivity)
                    backDispatcher.invoker = dispatcher
                    backDispatcher.updateBackInvokedCallback(backDispatcher.hasEnabledCallbacks)
                }
            }
        }
    }
}
