/*
 * Binds three screens to the read service. On connect, it stores the bound service in the screen
 * and sets serviceBound. It then subscribes the screen, as lifecycle owner, to the service's
 * partialResult and stateLiveData. On disconnect, it only clears serviceBound and leaves
 * readService and the observers in place. Type values other than 2, 3 and 4 make both callbacks do
 * nothing.
 */
package app.database

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.analytics.PostLoginOnboardingCallback
import app.analytics.PreLoginOnboardingCallback
import app.analytics.ReadActivityHandler
import app.analytics.ReadActivityTimeoutListener
import app.auth.ManagedState
import app.callbacks3.ActionHandler
import app.callbacks3.FunctionObserver
import app.prinetix.AlertDialogs
import app.speech.ReadServiceBinder
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * One connection object serves several owners: the read-along service bound by post-login
 * onboarding (2), pre-login onboarding (3) and the read screen (4). The type picks how target is
 * cast, so target must match the type it was created with.
 */
class ServiceConnectionHandler(val target: Any, val type: Int): ServiceConnection {
    /**
     * The binder must be a ReadServiceBinder, because any other IBinder fails the cast. The
     * numbers passed to FunctionObserver and to each callback differ by screen and by stream. For
     * example, post-login onboarding uses callback 2 for partialResult and 3 for stateLiveData.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        when (type) {
            // Observers are registered with the activity as lifecycle owner, so they stop when
            // that activity is destroyed.
            2 -> {
                with (target as PostLoginOnboardingActivity) {
                    val boundService = (service as ReadServiceBinder).service
                    readService = boundService
                    serviceBound = true
                    boundService.partialResult.observe(this, FunctionObserver(1, PostLoginOnboardingCallback(this, 2)))
                    boundService.stateLiveData.observe(this, FunctionObserver(1, PostLoginOnboardingCallback(this, 3)))
                }
            }
            3 -> {
                with (target as PreLoginOnboardingActivity) {
                    val boundService = (service as ReadServiceBinder).service
                    readService = boundService
                    serviceBound = true
                    boundService.partialResult.observe(this, FunctionObserver(2, PreLoginOnboardingCallback(this, 2)))
                    boundService.stateLiveData.observe(this, FunctionObserver(2, PreLoginOnboardingCallback(this, 3)))
                }
            }
            // Unlike the onboarding cases, the read screen reads the service back through the
            // nullable readService with safe calls, so nothing is observed if that field is null.
            // It also subscribes to stateLiveData before partialResult.
            4 -> {
                with (target as ReadActivity) {
                    readService = (service as ReadServiceBinder).service
                    serviceBound = true
                    readService?.stateLiveData?.observe(this, FunctionObserver(3, ReadActivityHandler(this, 7)))
                    readService?.partialResult?.observe(this, FunctionObserver(3, ReadActivityHandler(this, 9)))
                    // The timeout warning comes from the idle timer, not the service, and shows the
                    // dialog built here each time it emits.
                    idleTimer.state.observe(this, FunctionObserver(3, ActionHandler(8, AlertDialogs.createAlertDialog(this, getString(R.string.read_timeout_warning_dialog_title), getString(R.string.read_timeout_warning_dialog_message), getString(R.string.read_timeout_warning_dialog_positive_button_label), getString(R.string.read_timeout_warning_dialog_negative_button_label), false, ReadActivityTimeoutListener(this, 1), false, true), this)))
                }
            }
        }
    }

    /**
     * Android calls this when the connection is lost, not when the screen unbinds, so the flag may
     * already be false by then.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        when (type) {
            2 -> {
                (target as PostLoginOnboardingActivity).serviceBound = false
            }
            3 -> {
                (target as PreLoginOnboardingActivity).serviceBound = false
            }
            4 -> {
                (target as ReadActivity).serviceBound = false
            }
        }
    }
}
