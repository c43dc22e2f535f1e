/*
 * Runs one of many small UI, view-model, purchase, analytics and audio tasks, chosen by an integer
 * kind, against a single captured target object. A caller builds a dispatcher with the target and
 * kind, then invokes it, possibly more than once. Each call re-runs the chosen branch. The two
 * fields never change. What comes back depends on the kind: a Snackbar, an iterator, a delegated
 * result, a view model, the target itself, an AudioManager, null or Unit. So each caller must know
 * which kind it built and cast the result to match.
 */
package app.callbacks3

import android.view.View
import androidx.core.app.ActivityCompat
import android.media.AudioManager
import android.util.Log
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import app.analytics2.AnalyticsValue
import androidx.activity.ComponentActivity
import account.ui.EditAccountDetailsFragment
import app.analytics2.AnalyticsTracker
import app.ebook.EbookFragment
import app.ebook.RecentReadsFragment
import app.prinetix.FreeReadLimits
import app.reader2.ReadControlFragment
import app.subscription.SubscriptionPurchaseCallback
import app.subscription.SubscriptionPurchaseHomeFragment
import viewmodels.RecentReadsViewModel
import viewmodel.ReadViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.fragments.FavoritesFragment
import com.quaredex.book.ui.fragments.mvvm.search.SearchFragment
import com.quaredex.nfxlib.services.ReadService
import com.quaredex.nfxlib.utils.AudioSession
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import java.util.concurrent.Callable

/**
 * Function0 whose body is chosen by [kind] and works on the captured [target].
 */
class BackgroundDispatcher(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Each kind expects a different type in target; a mismatched pair fails with
     * ClassCastException. Kinds outside 0 to 17, negatives included, fall through to the
     * AudioSession branch. (Kind 10, the database helper factory, is the SQLite library's own.)
     */
    override fun invoke(): Any? = when (kind) {
        // The Snackbar is only built and returned, not shown, so whoever invokes kind 0 must call
        // show on the result; it stays up until dismissed because of LENGTH_INDEFINITE.
        0 -> {
            var activity: BaseActivity = this.target as BaseActivity
            Snackbar.make(ActivityCompat.requireViewById<View>(activity, R.id.snack_bar_container), activity.getString(R.string.main_offline_message), Snackbar.LENGTH_INDEFINITE)
        }
        1 -> // Iterator over the captured array
            (this.target as Array<*>).iterator()
        2 ->
            (target as Iterable<*>).iterator()
        // Any exception thrown by the Callable passes straight through invoke to the caller.
        3 ->
            (this.target as Callable<*>).call()
        // The cast checks only that the target is a Function0 at runtime, so its result type is
        // not checked here.
        4 ->
            (target as () -> Any?).invoke()
        // The steps run in order: stop the onboarding timeout so it cannot fire during shutdown,
        // reset the read service session if one is bound, then ask the view model to close.
        5-> {
            var activity1: PreLoginOnboardingActivity = this.target as PreLoginOnboardingActivity
            activity1.timeoutTimer.cancel()
            var read: ReadService? = activity1.readService
             read?.resetSession()
            // The close request is skipped before initialization; in that case only the timer and
            // session are cleaned up.
            if (activity1.initialized) {
                activity1.preLoginOnboardingViewModel.closeRequested.setValue(true)
            }
            Unit
        }
        6 -> // View model shared with the hosting ReadActivity
             {
                // A fragment that is not attached has a null activity, and the non-null cast then
                // throws; a host other than ReadActivity fails the same way.
                val hostActivity = (target as EbookFragment).activity as ReadActivity
                val viewModelStore = hostActivity.viewModelStore
                val factory = hostActivity.defaultViewModelProviderFactory
                val extras = hostActivity.defaultViewModelCreationExtras
                val provider = ViewModelProvider(viewModelStore, factory, extras)
                val modelClass = ReadViewModel::class
                val qualifiedName = modelClass.qualifiedName
                if (qualifiedName == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                // The key uses the default-key prefix that ViewModelProvider builds for a class,
                // so this returns the same cached instance the activity would get by class; a
                // different key would create a second ReadViewModel.
                provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass) as ReadViewModel
            }
        7 ->
            {
                val favoritesFragment = target as FavoritesFragment
                // Unlike kind 6, this uses the fragment's own store, so the RecentReadsViewModel is
                // scoped to this fragment.
                val factory = ViewModelProvider(favoritesFragment.viewModelStore, favoritesFragment.defaultViewModelProviderFactory, favoritesFragment.defaultViewModelCreationExtras)
                val modelClass2 = RecentReadsViewModel::class
                val qualifiedName2 = modelClass2.qualifiedName
                if (qualifiedName2 == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                factory.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName2, modelClass2) as RecentReadsViewModel
            }
        8 ->
            {
                // Same lookup as kind 7, but scoped to a RecentReadsFragment's own store.
                val recentReadsFragment = target as RecentReadsFragment
                val factory = ViewModelProvider(recentReadsFragment.viewModelStore, recentReadsFragment.defaultViewModelProviderFactory, recentReadsFragment.defaultViewModelCreationExtras)
                val modelClass2 = RecentReadsViewModel::class
                val qualifiedName2 = modelClass2.qualifiedName
                if (qualifiedName2 == null) {
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
                factory.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName2, modelClass2) as RecentReadsViewModel
            }
        // The saved flag is set only when the host is an AccountManagementActivity. The toast is
        // shown in every case, and the screen is closed through onBackPressed only for that host.
        9 ->
             {
                val fragment = target as EditAccountDetailsFragment
                val bActivity = fragment.activity
                val am = bActivity as? AccountManagementActivity
                if (am != null) {
                    val viewModel = am.accountManagementViewModel
                    viewModel.changesSaved.setValue(true)
                }
                // The toast is shown before the back press, so the confirmation still appears
                // after the fragment leaves.
                Toast.makeText(fragment.context, fragment.getString(R.string.edit_account_changes_saved), Toast.LENGTH_SHORT).show()
                val bActivity2 = fragment.activity
                val am2: AccountManagementActivity? = if (bActivity2 is AccountManagementActivity) bActivity2 else null
                if (am2 != null) {
                    am2.onBackPressed()
                }
                Unit
            }
        // Puts the read controls into their error state: clear the lower ebook button label, stop
        // playback for the "print" source, show the error icon and hide the playback panel last.
        11 ->
            {
                val readControlFragment = target as ReadControlFragment
                readControlFragment.readControlBinding.tvReadControlLowerEbookBtn.setText("")
                readControlFragment.togglePlayback("print", false)
                readControlFragment.readControlBinding.ivReadControlError.visibility = View.VISIBLE
                val book = readControlFragment.model.book
                if (book != null && book.hasEbook()) {
                    // The locked icon is applied only to books that have an ebook and that
                    // FreeReadLimits reports as free-readable.
                    if (FreeReadLimits.isFreeReadable(readControlFragment.model.book)) {
                        readControlFragment.readControlBinding.tvReadControlDownloadBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_ebook_control_locked, 0, 0)
                    }
                    // A visibility of 0 equals View.VISIBLE, so the first-run panel appears only
                    // for books with an ebook.
                    readControlFragment.readControlBinding.clReadControlFirstRun.visibility = 0
                }
                readControlFragment.readControlBinding.clReadControlPlayback.visibility = View.GONE
                Unit
            }
        12 ->
            {
                val searchFragment = target as SearchFragment
                // Each adapter redraws its refreshed categories, then the empty state is redrawn.
                if (searchFragment.seasonalAdapter != null) {
                    searchFragment.seasonalAdapter?.notifyDataSetChanged()
                }
                if (searchFragment.standardAdapter != null) {
                    searchFragment.standardAdapter?.notifyDataSetChanged()
                }
                searchFragment.updateEmptyState()
                Unit
            }
        13 ->
            {
                val subscriptionFragment = target as SubscriptionPurchaseHomeFragment
                // Fetch errors are only logged under the "SubscriptionPurchase" tag. Offerings go
                // to SubscriptionPurchaseCallback kind 1 with the fragment, asynchronously, so
                // this branch returns Unit before they arrive.
                Purchases.sharedInstance.getOfferingsWith({ Log.e("SubscriptionPurchase", it.message) }, SubscriptionPurchaseCallback(subscriptionFragment, 1))
                Unit
            }
        14 ->
            {
                // Because of erasure, only the Map type is checked at runtime; a key or value of
                // the wrong type fails later, inside identifyUser.
                AnalyticsTracker.identifyUser(target as Map<String, AnalyticsValue>)
                Unit
            }
        15 ->
            {
                (target as ComponentActivity).reportFullyDrawn()
                // Unlike the other side-effect kinds, this one returns null rather than Unit.
                null
            }
        16 ->
            target
        // Kind 16 returns the target unchanged.
        17 ->
            (target as ReadService).baseContext?.getSystemService("audio") as AudioManager
        else ->
            AudioSession.defaultLoadCallback(target as AudioSession)
    }
}
