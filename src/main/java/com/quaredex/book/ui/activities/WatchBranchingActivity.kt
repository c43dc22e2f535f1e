/*
 * Shows a media item's detail screen and loads its data. onCreate inflates the binding, creates
 * the BookPlaybackState view model and asks SessionManager for premium status through an
 * ActionHandler. The static setupViews then fills the upsell views, hides the favorite button for
 * students, warns when offline without the soundscape, and loads the book into a LiveData that
 * WatchBookObserver handles. onResume blocks media whose format version is too new. The share menu
 * and back press read the loaded book and the user's sign-in state.
 */
package com.quaredex.book.ui.activities

import app.analytics2.AnalyticsTracker
import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.data.db.repositories.NfxMediaRepository
import com.quaredex.book.data.db.repositories.WipRepository
import com.quaredex.book.ui.App
import app.callbacks3.WatchBookObserver
import app.databinding.ContentBaseBinding
import adapters.ActionHandler
import androidx.core.content.ContextCompat
import app.prinetix.DialogCallbacks
import app.prinetix.EntityType
import observers.LiveDataObserver
import app.prinetix.AlertDialogs
import app.prinetix.DeepLinks
import app.prinetix.OnboardingPrefs
import app.prinetix.PremiumOfferingHelper
import app.prinetix.SessionManager
import watch.BookPlaybackState

class WatchBranchingActivity() : BaseMediaActivity() {
    companion object {
        /**
         * Needs onCreate to have run first, because it reads the lateinit binding and view model;
         * calling it earlier throws UninitializedPropertyAccessException.
         */
        fun setupViews(activity: WatchBranchingActivity) {
            activity.binding.run {
                // Set up the subscription upsell views
                PremiumOfferingHelper.loadRecommendedProductId(
                    context = activity,
                    headlineView = titleViewEight,
                    priceView = titleViewThree,
                    subheadlineView = titleViewSeven,
                    termsView = titleViewSix,
                    subscribeButton = primaryButton,
                    onLoaded = { activity.upsellKey = it }
                )

                includedBar.apply {
                    //Favorite button should set as invisible for students
                    if (User.isStudent()) favoriteButton.visibility = View.GONE
                }

                // Show loading while the media is fetched
                loadingBar.visibility = View.VISIBLE

                // Without a "nfxMediaId" extra the function returns here. The upsell and favorite
                // steps have already run, the loading bar stays visible and no media is requested.
                val extraId = activity.intent.getStringExtra("nfxMediaId") ?: return

                // The "is_wip" extra wins when present; WipRepository.isWip is evaluated as the
                // default either way.
                val isWip = activity.intent.getBooleanExtra(
                    "is_wip",
                    WipRepository.isWip(extraId)
                )

                val connectivityManager =
                    App.instance.getSystemService(Context.CONNECTIVITY_SERVICE)
                            as ConnectivityManager
                val activeNetwork = connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )

                // Offline is true when there is no active network (null capabilities) or the
                // network lacks the INTERNET capability. For example, null capabilities give null,
                // and the elvis turns that into true.
                val isOffline = activeNetwork?.run {
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }?.not() ?: true


                // The dialog only warns; the fetch below still runs whether or not the soundscape
                // is present.
                if (isOffline) {
                    // Offline playback needs the downloaded soundscape
                    if (!PrinetixRepository.isSoundscapeDownloaded(extraId)) {
                        // Show the offline notice
                        AlertDialogs
                            .createOfflineNoticeDialog(activity, true)
                            .show()
                    }
                }

                // The view model only serves as the run receiver. A new LiveData and a new fetch
                // are made on each call, and postValue lets the repository callbacks deliver from
                // any thread.
                val liveData = activity.getViewModel().run {
                    MutableLiveData<Book>()
                        .also { data ->
                            if (isWip) {
                                WipRepository.getWipNfxMedia(
                                    id = extraId,
                                    callback = { data.postValue(it) }
                                )
                            } else {
                                // isWip is always false in this branch.
                                NfxMediaRepository.getBook(
                                    uid = extraId,
                                    isWip = isWip,
                                    callback = { data.postValue(it) }
                                )
                            }
                        }
                }

                // The observer is bound to the activity's lifecycle, so it receives values only
                // while the activity is started and is removed on destroy.
                liveData.observe(activity,
                    LiveDataObserver(
                        WatchBookObserver(
                            activity,
                            isWip
                        ),
                        liveData
                    )
                )
            }
        }
    }

    override val logTag = "WatchBranchingActivity"
    private val screenName = "video_details"

    /**
     * Assigned in onCreate; getViewModel before that throws.
     */
    private lateinit var viewModel: BookPlaybackState
    fun getViewModel() = viewModel

    lateinit var binding: ContentBaseBinding

    var pendingFlag: Boolean = false
    /**
     * Stays null until PremiumOfferingHelper calls onLoaded in setupViews.
     */
    var upsellKey: String? = null

    fun checkUpdateRequired(callback: (Boolean) -> Any?) {
        // A missing book or version code counts as 1, so only codes above 2 need an update. For
        // example, 3 shows the dialog, while 2 or null calls back with false.
        val isUpdateRequired = (viewModel.book?.mediaTypeVersionCode ?: 1L) > 2L

        if (isUpdateRequired) {
            AlertDialogs.createAlertDialog(
                activity = this,
                title = getString(R.string.update_app_alert_title),
                description = getString(R.string.update_app_alert_body),
                positiveButtonText = getString(R.string.all_continue),
                negativeButtonText = getString(R.string.all_cancel),
                isCancelable = false,
                listener = object : DialogCallbacks {
                    override fun onConfirm() = finish()
                    // The dialog cannot be cancelled, so either button ends up finishing the
                    // activity.
                    override fun onCancel() = finish()
                }
            ).show()

            // Called right after show, before the user presses anything. Since onResume calls
            // this, the dialog appears again on every resume.
            callback.invoke(true)

        } else callback.invoke(false)
    }

    // ============================================================
    // Favorite Icon
    // ============================================================
    fun updateFavoriteIcon(isFavorite: Boolean) {
        // The tag and isActivated record the favorite state alongside the drawable, and both
        // branches set all three.
        binding.includedBar.favoriteButton.apply {
            if (isFavorite) {
                isActivated = true
                tag = "active"
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_active))
            } else {
                tag = "inactive"
                isActivated = false
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_favorite_inactive))
            }
        }
    }

    // ============================================================
    // Lifecycle, Menu and Back Listeners
    // ============================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentBaseBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // The reified get() returns the activity-scoped instance, which survives configuration
        // changes.
        viewModel = ViewModelProvider(this).get()

        markSessionInactive()

        binding.includedBar.toolbar.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationOnClickListener { onBackPressed() }
        }

        // CHANGING makes the container animate when its children resize without being added or
        // removed.
        binding.containerLayout.layoutTransition.run {
            enableTransitionType(LayoutTransition.CHANGING)
        }

        // Request the premium status, then set up the views
        SessionManager.requestPremiumStatus(false, ActionHandler(this, 19))
    }

    override fun onResume() {
        super.onResume()

        // Check whether the app supports this media's format version
        checkUpdateRequired(callback = { })

        // Track the screen view
        AnalyticsTracker.trackScreen(
            activity = this,
            name = screenName
        )
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Set before super.onDestroy so observers of destroyedEvent see it while the activity
        // still exists.
        destroyedEvent.value = true
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_read, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                // Sharing works only once the book has loaded; before that the tap does nothing.
                // The chooser is opened with no title.
                viewModel.book?.let { book ->
                    DeepLinks.createShareLink(
                        EntityType.NFX_MEDIA,
                        book.id,
                        { link ->
                            startActivity(
                                Intent.createChooser(
                                    Intent(Intent.ACTION_SEND)
                                        .setType("text/plain")
                                        .putExtra(Intent.EXTRA_TEXT, "$link"),
                                    null
                                )
                            )
                        }
                    )
                }
            }
        }

        // super runs for every item, including share.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        when {
            // Only anonymous or signed-out users who came from a deep link and have a stored
            // showcase collection id are sent to CollectionActivity. It gets is_from_deep_link set
            // to false, and this screen still closes through super.
            User.isAnonymous() || User.isNotSignedIn() -> {
                if (intent.getBooleanExtra("is_from_deep_link", false)) {
                    OnboardingPrefs.prefs.getString("anonUserShowcaseCollectionId", null)?.also {
                        Intent(this, CollectionActivity::class.java).apply {
                            putExtra("collectionId", it)
                            putExtra("isGroupCollection", false)
                            putExtra("is_from_deep_link", false)
                        }.also { startActivity(it) }
                    }
                }
            }
        }
        super.onBackPressed()
    }
}
