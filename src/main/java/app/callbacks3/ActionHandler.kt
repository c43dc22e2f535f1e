/*
 * Dispatches a one-argument callback to one of twenty-nine branches, chosen by the integer kind
 * fixed at construction, with a receiver and an argument captured alongside it. invoke treats its
 * parameter as the event payload, such as a playback state, a download status, an access token, a
 * query snapshot or a loaded collection, and casts the captured values to whatever that branch
 * needs. Branches update LiveData in view models, start authenticated HTTP requests, build
 * collection and subscription screens, run fragment navigation and send analytics events. Most
 * branches return Unit; kinds 16, 24 and 26 return other values. A kind paired with values of the
 * wrong type fails only when invoke casts them, not at construction.
 */
package app.callbacks3

import app.config.Backend
import account.ui.AccountDetailsFragment
import android.app.Dialog
import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.IntValue
import app.analytics2.VideoState
import app.analytics2.StringValue
import app.billing.MultiRoleHolder
import app.analytics.PostLoginOnboardingCallback
import app.analytics.PreLoginOnboardingCallback
import app.analytics.ReadActivityCallback
import app.ebook.EbookFragment
import app.prinetix.ActiveState
import app.prinetix.ContentMergeCallback
import app.prinetix.DeviceUtils
import androidx.core.text.HtmlCompat
import app.prinetix.TimeoutState
import app.prinetix.PrinetixState
import app.prinetix.SoundscapeLoader
import app.prinetix.ResultCallbackAdapter
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Method
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.core.extensions.jsonBody
import app.playback.BookPrinetixState
import app.prinetix.PreLoginPlaybackState
import app.playback.PreLoginPrinetixState
import app.pricing.PackagePrices
import app.reader.ContentViewModel
import viewmodel.ControlAction
import viewmodel.DownloadStatus
import viewmodel.ReadViewModel
import app.reader2.DisplayBookFragment
import app.subscription.SubscriptionPurchaseCallback
import app.subscription.SubscriptionPurchaseHomeFragment
import app.callbacks.SwitchingOnCompleteListener
import app.ui.adapters.MediaListAdapter
import app.ui.adapters.SearchItemLayout
import app.ui.adapters.SubscriptionShelfAdapter
import app.ui.collections.GridSpacingItemDecoration
import com.google.firebase.firestore.QuerySnapshot
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.bookActivities.BookActivity
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.repositories.PrinetixRepository
import com.quaredex.book.data.db.search.BaseSearchEventAnalytics
import com.quaredex.book.data.db.search.SearchResponseCompactObject
import com.quaredex.book.data.db.subscription.NfxOffering
import com.quaredex.book.data.db.subscription.Product
import com.quaredex.book.data.db.userRole.UserRoleReference
import com.quaredex.book.ui.activities.CollectionActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.quaredex.book.ui.activities.mvvm.PostLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.fragments.collections.CollectionFragment
import com.quaredex.book.ui.fragments.collections.NestedCollectionFragment
import com.quaredex.book.ui.fragments.mvvm.search.SearchFragment
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 * Runs one of several callbacks, chosen by [kind], with the captured
 * [receiver] and [argument] values.
 */
class ActionHandler : (Any?) -> Any? {
    /**
     * Selects the branch in invoke; values 0 to 28 have their own branch and any other value,
     * including negatives, falls through to the last branch.
     */
    val kind: Int
    /**
     * The object the branch acts on; its expected type depends on kind, for example a
     * MediatorLiveData for kinds 1, 3 and 27 and a View for kind 6.
     */
    val receiver: Any?
    val argument: Any?

    constructor(kind: Int, receiver: Any?, argument: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * The parameter order differs from the stored order: viewModel becomes the receiver and book
     * the argument, while the caller still chooses the kind.
     */
    constructor(book: Book, viewModel: ViewModel, kind: Int) : this(kind, viewModel, book)

    /**
     * Fixes kind 27, so invoke maps repository statuses into prinetixState for this book; only
     * prinetixState and book are kept in the fields.
     */
    constructor(
        book: Book,
        statusViewModel: Any?,
        prinetixState: MediatorLiveData<PrinetixState>,
    ) : this(27, prinetixState, book)

    /**
     * Casts to generic types such as MediatorLiveData<Boolean> check only the raw class at
     * runtime, so a wrong element type is not caught at the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? {
        // The when expression is the return value of invoke, which is why most branches end with
        // an explicit Unit.
        return when (kind) {
            // Kind 0 forwards the payload as a Uri, with the captured Book, to the receiver;
            // either may be null.
            0 -> {
                (receiver as SwitchedLambda).invoke(value as Uri?, argument as Book?)
                Unit
            }
            1 -> {
                // Kind 1 reacts to the onboarding playback state; the receiver is the readiness
                // flag and the argument is the post-login activity.
                val mode = value as PreLoginPlaybackState?
                val activity = argument as PostLoginOnboardingActivity
                when (mode) {
                    PreLoginPlaybackState.PLAY -> {
                        // If the readiness flag is already true, reading starts at once. Otherwise
                        // an observer is registered on the activity's lifecycle and the callback
                        // handles the start. Values other than PLAY and STOP are ignored.
                        val isReady = receiver as MediatorLiveData<Boolean>
                        if (isReady.value == true) {
                            activity.showReadingNotification()
                        } else {
                            isReady.observe(activity, FunctionObserver(1, PostLoginOnboardingCallback(activity, 1)))
                        }
                    }
                    PreLoginPlaybackState.STOP -> {
                        // The timer is stopped even when readService is null; only the pause call
                        // is skipped in that case.
                        activity.timeoutTimer.stop()
                        activity.readService?.pauseListening(true)
                    }
                    else -> {}
                }
                Unit
            }
            2 -> {
                (receiver as PostLoginOnboardingActivity).postLoginOnboardingViewModel.timerLiveData.postValue(argument as Date?)
                Unit
            }
            3 -> {
                // Kind 3 follows the same steps as kind 1 for the pre-login activity, with
                // observer kind 2 and the pre-login callback.
                val state = value as PreLoginPlaybackState?
                val activity = argument as PreLoginOnboardingActivity
                when (state) {
                    PreLoginPlaybackState.PLAY -> {
                        val isReady = receiver as MediatorLiveData<Boolean>
                        if (isReady.value == true) {
                            activity.showReadingNotification()
                        } else {
                            // Registering with the activity as LifecycleOwner means LiveData drops
                            // this observer when the activity is destroyed.
                            isReady.observe(activity, FunctionObserver(2, PreLoginOnboardingCallback(activity, 1)))
                        }
                    }
                    PreLoginPlaybackState.STOP -> {
                        activity.timeoutTimer.stop()
                        activity.readService?.pauseListening(true)
                    }
                    else -> {}
                }
                Unit
            }
            4 -> {
                (receiver as PreLoginOnboardingActivity).preLoginOnboardingViewModel.timerLiveData.postValue(argument as Date?)
                Unit
            }
            5 -> {
                (receiver as ReadActivity).readActivityViewModel.sessionDate.postValue(argument as Date?)
                Unit
            }
            6 -> {
                // Kind 6 acts only on true: the view is tagged INACTIVE, the icon refreshed and a
                // fave event with false sent. False does nothing, and a null payload makes the
                // Boolean cast throw.
                if (value as Boolean) {
                    (receiver as View).tag = ActiveState.INACTIVE
                    val activity = argument as ReadActivity
                    activity.updateFavoriteIcon()
                    val book = activity.readActivityViewModel.book
                    if (book != null) {
                        AnalyticsTracker.trackEvent(AnalyticsEvents.mediaFaveEvent(book, false))
                    }
                }
                Unit
            }
            7 -> {
                // Kind 7 queues a system download of the payload Uri, titled with the receiver's
                // activity title; VISIBILITY_VISIBLE shows the notification only while the
                // download runs.
                val request = DownloadManager.Request(value as Uri?)
                    .setTitle((receiver as BookActivity).title)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                val activity = argument as ReadActivity
                val downloadRequest = request.setDescription(activity.getString(R.string.read_activity_downloading_activity_plan))
                // The string "download" is the value of Context.DOWNLOAD_SERVICE.
                val downloadManager = activity.getSystemService("download") as DownloadManager
                activity.downloadManager = downloadManager
                // The id returned by enqueue is kept on the activity together with the manager
                // that issued it, since an id is only meaningful to that manager's queries.
                activity.downloadId = downloadManager.enqueue(downloadRequest)
                Unit
            }
            8 -> {
                // Kind 8 handles the timeout state machine; the receiver is the warning dialog and
                // the argument the read activity.
                val event = value as TimeoutState?
                val dialog = receiver as Dialog
                val activity = argument as ReadActivity
                when (event) {
                    // In the grace period the dialog is shown, and the warning event is sent only
                    // if the view model has a book.
                    TimeoutState.GRACE_PERIOD -> {
                        dialog.show()
                        val book = activity.readActivityViewModel.book
                        if (book != null) {
                            // With no current session, or a session without a Firebase id, the
                            // event still goes out, carrying the empty id.
                            var sessionId = ""
                            val current = ReadingSession.current
                            if (current != null) {
                                val firebaseSessionId = current.mSessionIdForFirebase
                                if (firebaseSessionId != null) {
                                    sessionId = firebaseSessionId
                                }
                            }
                            val sessionPair = "session_id" to StringValue(sessionId)
                            // The when is exhaustive over the three media types; both video types
                            // report "video", so a scene_video book sends media_content_type
                            // "video".
                            val contentType = when (book.mediaType) {
                                MediaType.book -> "book"
                                MediaType.corpus_video -> "video"
                                MediaType.scene_video -> "video"
                            }
                            val params = mapOf(sessionPair, "media_content_type" to StringValue(contentType))
                            AnalyticsTracker.trackEvent(Event("media_timeout_warning", params))
                        }
                    }
                    // The order matters to observers: setValue dispatches synchronously, so
                    // controlAction observers see STOP while isTimedOut is still false and
                    // TIME_OUT only after it has been set to true.
                    TimeoutState.TIMED_OUT -> {
                        activity.recordMediaEnd(VideoState.TIMEOUT_WARNING_ALERT)
                        activity.readActivityViewModel.controlAction.setValue(ControlAction.STOP)
                        dialog.dismiss()
                        activity.readActivityViewModel.setPlaying(false)
                        activity.readActivityViewModel.isTimedOut = true
                        activity.readActivityViewModel.controlAction.setValue(ControlAction.TIME_OUT)
                    }
                    else -> {}
                }
                Unit
            }
            9 -> {
                // Kind 9 takes the download URL as payload and a storage URL as receiver, then
                // fetches that file's metadata asynchronously; the result goes to the switching
                // listener with kind 3 and the ebook fragment. A null path throws at the !! before
                // any request.
                val downloadUrl = value as String?
                val path = receiver as String?
                val task = FirebaseStorage.getInstance().getReferenceFromUrl(path!!).metadata
                task.addOnCompleteListener(SwitchingOnCompleteListener(downloadUrl, argument as EbookFragment, path, 3) as OnCompleteListener<StorageMetadata>)
                Unit
            }
            10 -> {
                // Kind 10 fills a collection screen; a null collection changes nothing, so the
                // loading bar stays visible.
                val collection = value as Collection?
                if (collection != null) {
                    (receiver as Ref.ObjectRef<Collection>).element = collection
                    val fragment = argument as CollectionFragment
                    fragment.binding.loadingBar.visibility = View.GONE
                    fragment.binding.titleText.text = collection.title
                    val descriptionLength = collection.description.length
                    val descriptionView: TextView = fragment.binding.captionText
                    // An empty description hides the caption with INVISIBLE, which keeps its space
                    // in the layout, unlike GONE.
                    if (descriptionLength > 0) {
                        descriptionView.text = collection.description
                    } else {
                        descriptionView.visibility = View.INVISIBLE
                    }
                    // The new items are appended to fragment.items, and then the whole of items is
                    // appended to entries, not just the new ones.
                    val items = fragment.items
                    items.addAll(collection.nfxMediaContentItems)
                    fragment.entries.addAll(items)
                    // A collection whose features include scene_video but not book gets the video
                    // layout; with both features, or neither, a phone gets SHELF_BIG_SQUARE and a
                    // tablet SHELF_SQUARE.
                    val layout = if (collection.features.contains(MediaType.scene_video) &&
                        !collection.features.contains(MediaType.book)
                    ) {
                        SearchItemLayout.COLLECTION_VIDEO
                    } else if (DeviceUtils.isPhone()) {
                        SearchItemLayout.SHELF_BIG_SQUARE
                    } else {
                        SearchItemLayout.SHELF_SQUARE
                    }
                    val adapter = MediaListAdapter(layout, items, SwitchedLambda(fragment, 7))
                    fragment.adapter = adapter
                    val recyclerView = fragment.binding.itemList
                    recyclerView.adapter = adapter
                    // The video layout uses a vertical list; the shelf layouts get a grid of 2
                    // columns on a phone or 3 otherwise, with dp3 spacing and dp13 side padding,
                    // and only when the list has a context.
                    if (layout == SearchItemLayout.COLLECTION_VIDEO) {
                        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
                        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                        recyclerView.layoutManager = linearLayoutManager
                    } else if (recyclerView.context != null) {
                        val spanCount = if (DeviceUtils.isPhone()) 2 else 3
                        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
                        val spacing = recyclerView.resources.getDimensionPixelOffset(R.dimen.dp3)
                        val sidePadding = recyclerView.resources.getDimensionPixelOffset(R.dimen.dp13)
                        recyclerView.addItemDecoration(GridSpacingItemDecoration(spacing, spanCount, sidePadding))
                    }
                    // Video collections hide the subtitle and the action button.
                    if (layout == SearchItemLayout.COLLECTION_VIDEO) {
                        fragment.binding.subtitleText.visibility = View.GONE
                        fragment.binding.actionButton.visibility = View.GONE
                    }
                    (fragment.activity as? AppCompatActivity)?.supportActionBar?.title = collection.title
                    // Only collections opened from a deep link send collection_open here, with
                    // source "deep_link".
                    if (fragment.isFromDeepLink) {
                        AnalyticsTracker.trackEvent(AnalyticsEvents.collectionOpenEvent("deep_link", collection))
                    }
                }
                Unit
            }
            11 -> {
                // Kind 11 handles a tap on a collection inside a group; the payload must be
                // non-null and the receiver is the group that lists it.
                val collection = value as Collection
                val groupCollection = receiver as GroupCollection
                // The position is 1-based, so the third of five collections gives position 3 and
                // length 5; a collection missing from the list gives indexOf -1, reported as 0.
                val params = mutableMapOf(
                    "nested_collection_title" to StringValue(groupCollection.title),
                    "nested_collection_id" to StringValue(groupCollection.id),
                    "nested_collection_position" to IntValue(groupCollection.collections.indexOf(collection) + 1),
                    "nested_collection_length" to IntValue(groupCollection.collections.size),
                )
                // putAll overwrites any of the four nested keys that the standard open event also
                // defines.
                params.putAll(AnalyticsEvents.collectionOpenEvent("nested_collection", collection).params)
                AnalyticsTracker.trackEvent(Event("collection_open", params))
                val fragment = argument as NestedCollectionFragment
                // Inside CollectionActivity the new fragment is swapped in by hand; anywhere else
                // the Navigation component route is used.
                if (fragment.activity is CollectionActivity) {
                    val activity = fragment.activity as? CollectionActivity
                    if (activity != null) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        // The four animators are, in order, enter, exit, pop enter and pop exit,
                        // so Back slides the screens the opposite way.
                        transaction.setCustomAnimations(
                            R.animator.slide_right_in,
                            R.animator.slide_left_out,
                            R.animator.slide_left_in,
                            R.animator.slide_right_out,
                        )
                        val containerId = R.id.fragment_container
                        val collectionFragment = CollectionFragment()
                        val bundle = Bundle()
                        bundle.putString("id", collection.id)
                        collectionFragment.arguments = bundle
                        transaction.replace(containerId, collectionFragment, null)
                        // Adding to the back stack lets Back return to the nested collection
                        // rather than leave the activity.
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                } else {
                    val id = collection.id
                    val arguments = HashMap<String, Any?>()
                    // A collection without an id throws here, before any navigation is attempted.
                    if (id == null) {
                        throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                    }
                    arguments["id"] = id
                    val navController = NavHostFragment.findNavController(fragment)
                    val bundle = Bundle()
                    // Only "id" is put into the map above, so "is_from_deep_link" is written as
                    // false by the else branch.
                    if (arguments.containsKey("id")) {
                        bundle.putString("id", arguments["id"] as String?)
                    }
                    if (arguments.containsKey("is_from_deep_link")) {
                        bundle.putBoolean("is_from_deep_link", arguments["is_from_deep_link"] as Boolean)
                    } else {
                        bundle.putBoolean("is_from_deep_link", false)
                    }
                    navController.navigate(R.id.action_groupCollectionFragment_to_collectionFragment, bundle, null)
                }
                Unit
            }
            12 -> {
                // Kind 12 acts only on true, clearing the loading flag and hiding the restore
                // progress; false does nothing.
                if (value as Boolean) {
                    (receiver as AccountManagementActivity).accountManagementViewModel.loading.setValue(false)
                    AccountDetailsFragment.hideRestoreProgress(argument as AccountDetailsFragment)
                }
                Unit
            }
            13 -> {
                // Kind 13 repeats kind 9 for the display-book fragment, with listener kind 6.
                val downloadUrl = value as String?
                val path = receiver as String?
                val task = FirebaseStorage.getInstance().getReferenceFromUrl(path!!).metadata
                task.addOnCompleteListener(SwitchingOnCompleteListener(downloadUrl, argument as DisplayBookFragment, path, 6) as OnCompleteListener<StorageMetadata>)
                Unit
            }
            14 -> {
                // Kind 14 handles a search result tap; a payload that is not a content item
                // returns at once.
                val item = value as? NfxMediaContentItem ?: return Unit
                val fragment = receiver as SearchFragment
                val context = fragment.context
                // A detached fragment has no context, so nothing is logged and no screen is
                // opened.
                if (context != null) {
                    val screen = AnalyticsTracker.currentScreen
                    val text = (argument as SearchResponseCompactObject).text
                    val query = fragment.searchViewModel.queryLiveData.value
                    // The response text is sent under "title-suggester", next to the current
                    // query, which may be null.
                    val suggester = mapOf("title-suggester" to text)
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.mediaOpenEvent(
                            screen,
                            item,
                            null,
                            null,
                            BaseSearchEventAnalytics(query, null, null, null, suggester),
                            null,
                        ),
                    )
                    context.startActivity(item.getIntent(context))
                }
                Unit
            }
            15 -> {
                // Kind 15 builds the subscription screen from RevenueCat offerings; the receiver
                // pairs a label text with an offering description and the argument is the purchase
                // fragment.
                val offerings = value as Offerings
                val selectedOffering = receiver as Pair<CharSequence, NfxOffering>
                val products = selectedOffering.second.products
                // With no products map nothing at all is shown.
                if (products != null) {
                    var current: Offering? = offerings.current
                    var product: Product? = null
                    var cheapestMonthly: Offering? = null
                    for ((key, entryValue) in offerings.all) {
                        var offering = entryValue
                        // An offering matches when its key occurs inside the pair's text,
                        // case-sensitively; for example the key "premium_annual" matches the text
                        // "premium_annual_2".
                        if (selectedOffering.first.contains(key, false)) {
                            val iterator = products.entries.iterator()
                            if (iterator.hasNext()) {
                                // The product is the first entry of the products map, taken on
                                // each match; an empty map leaves it null, which later hides the
                                // annual list.
                                product = iterator.next().value
                            }
                            // current starts as the offerings' current one and switches to the
                            // matched offering when their identifiers differ.
                            if (key != current?.identifier) {
                                current = offering
                            }
                            if (current != null) {
                                val currentAnnual = current.annual
                                if (currentAnnual != null) {
                                    val annual = offering.annual
                                    if (annual != null) {
                                        // current ends up holding whichever of the two has the
                                        // lower annual price in micros; a tie keeps current, and
                                        // current is left unchanged when either offering has no
                                        // annual package.
                                        if (PackagePrices.priceMicros(annual) >= PackagePrices.priceMicros(currentAnnual)) {
                                            offering = current
                                        }
                                        current = offering
                                    }
                                }
                            }
                        } else {
                            val monthlyPrice = offering.monthly?.product?.price
                            val isCheaper = if (monthlyPrice != null) {
                                val yearlyMicros = monthlyPrice.amountMicros * 12
                                val otherPrice = cheapestMonthly?.monthly?.product?.price
                                otherPrice != null && otherPrice.amountMicros * 12 < yearlyMicros
                            } else {
                                false
                            }
                            if ((cheapestMonthly == null || isCheaper) && offering.monthly != null) {
                                cheapestMonthly = offering
                            }
                        }
                    }
                    val fragment = argument as SubscriptionPurchaseHomeFragment
                    val context = fragment.context
                    // Without a context neither list is filled.
                    if (context != null) {
                        if (current != null) {
                            val annual = current.annual
                            if (annual != null) {
                                // The annual list needs a current offering, an annual package and
                                // a product; the headline is parsed as HTML in legacy mode.
                                if (product != null) {
                                    val headline = product.productViewHeadline
                                    if (headline != null) {
                                        fragment.subscriptionPurchaseHomeBinding.titleText.text =
                                            HtmlCompat.fromHtml(headline, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    }
                                    val annualList = fragment.subscriptionPurchaseHomeBinding.optionsList
                                    annualList.layoutManager = LinearLayoutManager(context)
                                    // The adapter gets the annual package, the current monthly
                                    // package, the product and purchase callback kind 5.
                                    annualList.adapter = SubscriptionShelfAdapter(
                                        context,
                                        listOf(annual),
                                        current.monthly,
                                        product,
                                        SubscriptionPurchaseCallback(fragment, 5),
                                    )
                                }
                            }
                        }
                        // The monthly list does not depend on the annual one; it uses a product
                        // built only from the month label and the no-savings text, with callback
                        // kind 0.
                        if (current != null) {
                            val monthly = current.monthly
                            if (monthly != null) {
                                val monthlyList = fragment.subscriptionPurchaseHomeBinding.monthlyList
                                monthlyList.layoutManager = LinearLayoutManager(context)
                                val monthLabel = fragment.getString(R.string.subscription_type_upcase_month_label)
                                val noSavingsText = fragment.getString(R.string.subscription_no_savings_text)
                                val monthlyProduct = Product(null, null, null, noSavingsText, null, null, monthLabel)
                                monthlyList.adapter = SubscriptionShelfAdapter(
                                    context,
                                    listOf(monthly),
                                    null,
                                    monthlyProduct,
                                    SubscriptionPurchaseCallback(fragment, 0),
                                )
                            }
                        }
                    }
                }
                Unit
            }
            // Kind 16 returns whatever loadContent returns, passing null first, the payload string
            // and the captured callback.
            16 -> LayoutContentRepository.loadContent(
                null,
                value as String?,
                argument as () -> Unit,
            )
            17 -> {
                ((receiver as MultiRoleHolder).quaternary as ConcurrentHashMap<String, Any?>).remove(argument as String)
                Unit
            }
            18 -> {
                // Kind 18 turns each snapshot document into a UserRoleReference keyed by document
                // id; LinkedHashMap keeps the snapshot's order.
                val snapshot = value as QuerySnapshot
                val roles = LinkedHashMap<String, UserRoleReference>()
                for (document in snapshot) {
                    roles[document.id] = document.toObject(UserRoleReference::class.java)
                }
                (receiver as (Any?, Any?) -> Any?).invoke(argument as LinkedHashMap<*, *>, roles)
                Unit
            }
            19 -> {
                // Kind 19 needs a token; a null token sends nothing, so the response handler is
                // never called.
                val token = value as String?
                if (token != null) {
                    // POST with the token as bearer and the receiver string as JSON body; the
                    // response goes to dispatcher kind 8.
                    val request = Fuel.post(Backend.url("https://functions.example/deeplink/appShare/")).authentication().bearer(token)
                        .jsonBody(receiver as String)
                    request.responseString(CallbackDispatcher2(argument as ResponseHandler, 8))
                }
                Unit
            }
            20 -> {
                val token = value as String?
                if (token != null) {
                    // Kind 20 sends a GET to the receiver URL with an empty JSON body, passing the
                    // response to adapter kind 0 that wraps the three-argument callback.
                    val request = Fuel.get(receiver as String).authentication().bearer(token).jsonBody("")
                    request.responseString(ResultCallbackAdapter(argument as (Boolean, String?, Int) -> Unit, 0))
                }
                Unit
            }
            21 -> {
                val token = value as String?
                if (token != null) {
                    // Kind 21 is a PUT that otherwise matches kind 19.
                    val request = Fuel.request(Method.PUT, Backend.url("https://functions.example/user/userRole"), null).authentication().bearer(token)
                        .jsonBody(receiver as String)
                    request.responseString(CallbackDispatcher2(argument as ResponseHandler, 8))
                }
                Unit
            }
            22 -> {
                (receiver as ReadActivityCallback).invoke(value as Uri?, argument as Book?)
                Unit
            }
            23 -> {
                // Any date other than the epoch, null included, marks the download idle and sets
                // the flag true; Date(0L) is skipped.
                val date = value as Date?
                if (Date(0L) != date) {
                    (receiver as ReadViewModel).downloadStatus.postValue(DownloadStatus.IDLE)
                    (argument as MediatorLiveData<Boolean>).setValue(true)
                }
                Unit
            }
            24 -> {
                // Kind 24 maps repository statuses onto the reading view model, and unlike most
                // branches returns the readiness LiveData.
                val status = value as PrinetixRepository.Status
                val viewModel = receiver as ReadViewModel
                val prinetixReady = argument as MutableLiveData<Boolean>
                when (status) {
                    PrinetixRepository.Status.DOWNLOADING -> viewModel.downloadStatus.postValue(DownloadStatus.DOWNLOADING)
                    // DOWNLOAD_ERROR sets only downloadFailed and leaves downloadStatus unchanged.
                    PrinetixRepository.Status.DOWNLOAD_ERROR -> viewModel.downloadFailed.postValue(true)
                    PrinetixRepository.Status.LOADED -> {
                        viewModel.downloadStatus.postValue(DownloadStatus.PROCESSING)
                        // isProcessed is set before the data is checked, even when the view model
                        // has no book.
                        viewModel.isProcessed = true
                        val book = viewModel.book
                        if (book != null) {
                            val bookData = book.prinetixData
                            // Data already on the book is reused; otherwise the corpus is loaded.
                            // A null result leaves readiness unset while the status stays
                            // PROCESSING.
                            val data = if (bookData == null) {
                                SoundscapeLoader(book).loadCorpus()
                            } else {
                                bookData
                            }
                            viewModel.nfxData = data
                            if (data != null) {
                                prinetixReady.postValue(true)
                                viewModel.unzipStatus.postValue("unzipped")
                            }
                        }
                    }
                    else -> {}
                }
                // Returns the same LiveData instance that was passed in as the argument.
                prinetixReady
            }
            25 -> {
                // Kind 25 adds the repository's content LiveData as a source of the mediator,
                // merged through the callback with the payload layout map.
                val layoutMap = value as Map<*, *>
                val nfxMediaContent = LayoutContentRepository.getNfxMediaContent()
                val mediator = receiver as MediatorLiveData<Any?>
                val viewModel = argument as ContentViewModel
                val callback = ContentMergeCallback(mediator, nfxMediaContent, layoutMap, viewModel, 1)
                mediator.addSource(nfxMediaContent, FunctionObserver(15, callback))
                Unit
            }
            26 -> {
                // Kind 26 ignores the payload, applies the captured layout map, marks the view
                // model initialized and returns true.
                val viewModel = receiver as ContentViewModel
                viewModel.applyLayout(argument as Map<*, *>)
                viewModel.isInitialized = true
                true
            }
            27 -> {
                val status = value as PrinetixRepository.Status?
                val prinetixState = receiver as MediatorLiveData<PrinetixState>
                when (status) {
                    // A completed download whose book has no prinetix data is reported as an
                    // error state. Statuses other than LOADED and DOWNLOAD_ERROR leave the state
                    // unchanged.
                    PrinetixRepository.Status.LOADED -> {
                        // The argument must be a non-null Book; otherwise the cast throws.
                        if ((argument as Book).prinetixData != null) {
                            prinetixState.setValue(PrinetixState.PRINETIX_READY)
                        } else {
                            prinetixState.setValue(PrinetixState.SUCCESSFUL_DOWNLOAD_BUT_ERROR)
                        }
                    }
                    PrinetixRepository.Status.DOWNLOAD_ERROR -> prinetixState.setValue(PrinetixState.FAILED_DOWNLOAD_ERROR)
                    else -> {}
                }
                Unit
            }
            28 -> {
                // Kind 28 acts only on true and loads the corpus again on each call.
                if (value as Boolean) {
                    val book = argument as Book
                    val soundscapeData = SoundscapeLoader(book).loadCorpus()
                    val state = receiver as BookPrinetixState
                    // The result is stored before the null check, so a failed load clears earlier
                    // data on the state, while the book and the load flag stay unchanged.
                    state.prinetixData = soundscapeData
                    if (soundscapeData != null) {
                        val stateBook = state.book
                        if (stateBook != null) {
                            stateBook.prinetixData = soundscapeData
                        }
                        // setValue must run on the main thread, as LiveData throws otherwise.
                        state.prinetixLoadStatus.setValue(true)
                    }
                }
                Unit
            }
            else -> {
                // Same as kind 28, for PreLoginPrinetixState. This branch handles every kind
                // outside 0 to 28, including negative values.
                if (value as Boolean) {
                    val book = argument as Book
                    val soundscapeData = SoundscapeLoader(book).loadCorpus()
                    // The receiver must be a PreLoginPrinetixState; a kind outside 0 to 28 with
                    // another receiver type fails in this cast.
                    val state = receiver as PreLoginPrinetixState
                    state.prinetixData = soundscapeData
                    if (soundscapeData != null) {
                        val stateBook = state.book
                        if (stateBook != null) {
                            stateBook.prinetixData = soundscapeData
                        }
                        state.prinetixLoadStatus.setValue(true)
                    }
                }
                Unit
            }
        }
    }
}
