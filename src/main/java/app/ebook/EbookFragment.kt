/*
 * Shows an ebook full screen inside a dialog. The view model's live data drives the loading bar,
 * the control bars and helper observers, while taps and button clicks feed back into its control
 * action. After the view is created, the fragment takes the reader view from the engine in the
 * layout and checks the book's storage location. It then fetches a token and the file's metadata
 * from Firebase Storage, and only then calls loadEpub. Open, close and error analytics go through
 * pushEbookEvent, and onDestroy stops playback, tells the hosting ReadActivity the ebook closed
 * and turns off the sensor rotation allowed in onViewCreated.
 */
package app.ebook

import android.animation.LayoutTransition
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import com.google.firebase.storage.FirebaseStorage
import app.analytics2.VideoState
import app.callbacks3.FunctionObserver
import app.callbacks3.ViewModelInitializer
import app.databinding.BookReaderBinding
import binding.BindingBase
import app.prinetix.AlertDialogs
import app.prinetix.DeviceUtils
import viewmodel.ControlAction
import viewmodel.DownloadStatus
import viewmodel.ReadViewModel
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class EbookFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; every later lifecycle method and both show/hide helpers use it, so
     * touching it before the view exists throws.
     */
    lateinit var ebookBinding : BookReaderBinding
    /**
     * The engine and its reader view stay null until onViewCreated reads them from the layout, so
     * every call on them uses safe access.
     */
    var readingSystemEngine : ReadingSystemEngine? = null
    /// returns a readerview for drawing ebook
    var readerView: ReaderView? = null
    /**
     * Built lazily on first use, which is the observer setup in onViewCreated.
     */
    val viewModel: ReadViewModel by lazy(ViewModelInitializer(this, 6))
    /**
     * Only hideControls and showControls change this flag.
     */
    var controlsVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style and theme must be set here, before the dialog is created, for them to take effect.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the returned root becomes the dialog's
        // content.
        ebookBinding = BindingBase.inflateInternal(inflater, R.layout.fragment_ebook, container, false, null)
        // Only the orientation at creation is checked here; rotations after that reach
        // onConfigurationChanged, which marks the same session flag.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ReadingSession.current?.setDeviceHasBeenInLandscapeView()
        }
        return ebookBinding.root
    }
    override fun onDestroy() {
        // Playback is stopped before the host is told the ebook closed; EXIT_EBOOK is posted
        // rather than set, so it reaches observers on a later main-thread pass.
        viewModel.controlAction.value = ControlAction.STOP

        viewModel.setPlaying(false)

        viewModel.downloadStatus.postValue(DownloadStatus.EXIT_EBOOK)
        // The host must be a ReadActivity, or this cast throws.
        val activity = requireActivity() as ReadActivity
        activity.recordMediaEnd(VideoState.EBOOK_CLOSE)
        activity.readActivityViewModel.ebookClosed.value = true

        // Fixes the activity to an orientation chosen without the sensor, ending the free rotation
        // turned on at the end of onViewCreated.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR

        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the reader reports the
        // screen again.
        AnalyticsTracker.trackScreen(requireActivity(), "ereader")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog is null when the fragment is shown without one, so the animation style is
        // applied through safe calls.
        dialog?.window?.attributes?.windowAnimations =
            R.style.FullScreenDialogStyle

        // Enable transitions
        ebookBinding.clContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // LayoutTransition leaves CHANGING animations off by default, so without these calls the
        // three containers resize without animating.
        ebookBinding.clTopBar.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        ebookBinding.clContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Observe
        val loadingBar = ebookBinding.pbLoadingSecond
        // These observers use the fragment, not viewLifecycleOwner, as their owner, so they follow
        // the fragment's lifecycle rather than the view's.
        viewModel.loadingVisible.observe(this) { loadingBar.visibility = if (it) View.VISIBLE else View.GONE }
        // A CLOSE action from any source becomes a back press on the host activity.
        viewModel.controlAction.observe(this) { action ->
            if (action == ControlAction.CLOSE) activity?.onBackPressed()
        }
        // Every new page state hides the bars, whatever its value.
        viewModel.pageState.observe(this) { hideControls() }
        viewModel.menuVisible.observe(this) {
            if (!it) hideControls()
            else showControls()
        }
        // Play and pause follow the read-along, the bars show its position and the mic level
        viewModel.controlAction.observe(this, FunctionObserver(3, ReaderEventHandler(this, 2)))
        viewModel.bookmarkIndex.observe(this, FunctionObserver(3, ReaderEventHandler(this, 3)))
        viewModel.volume.observe(this, FunctionObserver(3, ReaderEventHandler(this, 4)))

        //set tap listener
        val gestureDetector = GestureDetector(requireContext(), ReaderGestureListener(this))
        // The listener returns the detector's result, so the web view does not get events the
        // detector consumes and still gets the rest; if webView is null, taps are not handled at
        // all.
        ebookBinding.readingSystemView.webView?.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        //Back button
        ebookBinding.ivCloseButton.setOnClickListener() {
            // Only sets the action; the CLOSE observer above does the closing.
            viewModel.controlAction.value = ControlAction.CLOSE
        }

        //Play/pause button: ReaderEventHandler kind 2 keeps its tag
        ebookBinding.clBottomBar.setOnClickListener(ControlClickListener(this, 1))

        // Page arrows: the binding's ivLeftArrow is the layout's next-page button and ivBackground
        // its previous-page button (NavigationStateListener hides them at the end and the start).
        ebookBinding.ivLeftArrow.setOnClickListener(ControlClickListener(this, 2))
        ebookBinding.ivBackground.setOnClickListener(ControlClickListener(this, 3))
        // Bars start visible, and controlsVisible starts true, until a page state or a false
        // menuVisible hides them.
        showControls()

        // Only in dark mode does the reader view take this color; in light mode it keeps its own
        // background.
        if (DeviceUtils.isDarkMode(requireContext())) {
            context?.getColor(R.color.nfx_navy)?.let {
                ebookBinding.readingSystemView.setBackgroundColor(
                    it
                )
            }
        }

        // Both come from the inflated layout; if either is null, the loading content and
        // navigation listener below are skipped.
        readingSystemEngine = ebookBinding.readingSystemView.readingSystemEngine
        readerView = readingSystemEngine?.getReaderView()
        // HTML shown while the book loads: a body holding one inline image.
        readerView?.setContentOnLoading("<body><div><img alt=\"\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGQAAAB5CAYAAADPqoQRAAAACXBIWXMAAA7DAAAOwwHHb6hkAAAKwklEQVR4nOxdWXccxRWeAMFhSdgCOGxmNYcAYTHEOA6OEkkz3TOWMQlCLCYGmx2MARuEZSyGn8FfmAdATPeMhMfqru6RDpzjlzzkKT9Gqa9ncCRrpm9VdfdUidR3Tj34eFTL/apu3bp1q2+ptEVQ8+LrKovxIxU/cJw2O+x64bGqzz6rtaIv+2WO//s4/7+jTjt6wW2GU/zf+6r+uR2ltbVf6O7/zwLjnR9vcFusDOGvE7x88dhpx4unKwvBvbrHtCUBwTl+9GomEoaUqh9+XPXj3dONtUt1j9N4VP1gOxfWa0UQMYCYT6p+94lSvX6J7nEbh7EguNptRQc5GfVRkLGRGHacq7QHdMvAGOxvrt560easpfC9ap6tYVveCjmhfO6yVivxqaawW91y2X04GYoH/ykbgIGr5To0/87Uhw/flG34ClSeLlRt5xGAsdbrugWuJj6Yp9Nft+9Rbe8CgVO2roFLVU8NjvWCK7WLbdCAL3M1cAZ7UKWVV8eO6JbdvmDb+KcjPd1C1eZlFb3Kd0izBVuK3hKt1CzFL6ffO62Wr/RLcdcwE/hv+KDmtMt1CzF8aIXdMsyF/CD3191CzOfVRLXy1+v3KRbnpkw3fj35XB96xZmXoXvg8/plmkmOO2VJ3ULMd9VwupTzfNX6parMvgA3tMtxNzLEvuTbrkqAVeu2oVXQHHa4bu6ZauEshfv0i28osqWNIH5Zv533YIrqlQWo8d1y1caJl085U5Imx3VLV8p7GmsXqFbaIUWj83qlrEUJs6ev0a70AouumUsBdy26RZY0YVbWtt0y1kY4wudm3ULrOiyd6H7a91yFoYlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyXEMFhCDIMlxDBYQgyDJcQwWEIMgyUkA6r+yg6nHdw5qCQJtRRAEVL1o4+QSWdYGcWnnXgf3k7rA1IjFUEIZDpc3is7StTnv4sghPre1K7z539ZZLadqs++QBvpgov3F0EI0a/PS1R2G6rjg0CqLC/6kKrDbYVvFEUInxDk966oVapCyIONxuXpfWMn8Sm+k2k/Ki/96yrZhstLKzdRQpk4e/aatDoqXvh0gStkX1rbu77CCmWpK1QlPRIyLaTVybXVsVKSFCt1NsfXyTZcWVy9nhIK9d3CsW+CaymhqBYqgw4f891UHSrJKim5uG32JvaQVNWgsrEj65rALH2eqsdtBs/lTQbyI1LtOs3lcWImn5GVCQBZpsskfgWEpA7aba0+JtswJ+QympDwFFUPVmeeOUewmWN/o9p1/PCDVJl44TFZmQDUp3MrXlTjujqYSP9RMKHSuNtiJygBlb9jd1H1cHPwz7mtDl4X1d7+5rlb6XrUMiVQ6Z6SPCUUa26Tzag07rbif1IDQ+5AsYFk/waw2woOivU7OChAyLiKTKp+96X0FdzZWcIsTf9R/LFK45Qe7quQutv6Qegr0dRKTmtDZGUAsPyg1mhyz92jIhPkSUyrd/zrzg18RvxnG9WBAwo294TXIS2VZLb58YuidToLy/fDVhdfFdH7UEHC9bfDZwUI/gJ7pKw8SAurFZ6ZbjR6CZOpTQwZOWU70NvYxXKH8EE+LFovcpI47XgscbEM3vDnuSp8ueatPCRjmmLWC02gNjssKwsAZn6qDNrrrD/qO+1VP9iv1Al/+RkxQsJTOHdIN7C2dsnkQvcWpON2vzl3D74XrJL9GR/XRzJJMUKiP0j3swR1Ff0jvd547MKPOXt/TO8IP9IrQMRiWbdKjiNflUo7WYDv7yIFhZgKDOdU1FUv1Wy6iwrOxQu/541cS3UGM1FpwB47IkoKVzVHRvmBYqg/tCkxaVJdLsOA1UvUu3lfovIMwmpS6YyIG+LilaLirpEFvAkyGYAww1UcrQBXV6mqu7rIT+ib/yg9ezPuB1QHz2cheSa5WDVUFoJ7VdujwPfE7TLWWn/1SnssEvB9rkakDRy4L/ED0W30LOEHFwXA5BOx7ze2FddhbGAmKwliAOD+5oL9G0xMub5Er6u2CQuSmHxnhu5L8NEQTB5S7ZhqPkNc2lT438Ilrto2iOi5YNisSvtZVCilFmF9Df1jvo/spWZtcppUAbc0kAhFhZR+mcP5Av4e0QSPMEQqfuCoEPG/Ma88qjReDqhdqv7JJrtvaAXI0UfdQYi4zYehvLR0lYjTUayw05h98A9xoqtQRbgaxn4FAyWZ2RnbgA9NdawADq+p9fMDOVkJcr6SrCqawAAuh0RP8DpLciJXOGRekGPi5klvQyi5GP/R7+hlHL+m2tGks0mERfYZXFTB2UTVxAWmG2uXwimb3kb06QXfFS2w6BDdafmLq/WAVQfzVrfwB5AxIyyoofKLx+hJLXHIFFklUDtZg8Xgv+IzxZT0evOibvo0IN0TbVazWXjZJStmL1ODUPV8bgA/OPUPpdrS7ME4QKRM1qH0o1XSg0aS9gJ5y030PjuPWfVTe3wwqTdqRawKnHEwKfIYg+PF0zQZ6odMHGr2CcyuenmJ3Z7HgADU5fjsrYKJmENk4njnR7Uz1QDUlujcv0mQRaY2+cxB8JYA65/gjJHX4ACEzPQjYnJTZYiGhE8qiwU1uK/xThHX0IY7D1VggxcJWEPwMtzZ2Ye3EbgjwY1lP0brQykSvHAecVhQq1RwnCpgwoukmUX8m0pw3UDgFCwiAMTMZjUZ6b60tk00u3dUvus+iJtCzLpeWdkDrync/Qc6P9yMsM3cBDAEk9/jtlLoPDUnGswhBn5irQrqdbgy8tokTUbPOy7mcXC/7fw+9w7AqVjzxDoANVGE+jIFU2e7d4h6Girecq2wjsB7KRoAjXvqvDd6E8An5QOi4a04yxWtNkvQ1eIbKzshExdlMrA38j3LER07jBylgAgVOE06oGxdmU9iVrcwsCHLuXjYialm88rR9TAJa0mPM9qswqJDiH8aXSezIwn2W+w+LXNdAC8v9RipGCSkdJ+XIaXWOyHvHn1n5ZHchROvyzaTEX6g97k0J4V6XzK44+wtxP7q6/hwJK+SFVw3jhe+q/LMrRDgLl42qqQ3CHY0y+1jnsBhUuQeaLA6ZodHGeAnhPK37HbR+NhNA+IzMgleGLGZ3Pdo76We9aWs9HrfW1ysaasKxFBh1qsM7qcBYrbB94RgtiL6iHohxKwXY5h8yUN/49ELLN6nosI2F9yssRnUh3AZRMWIdgOXRXAo9g6zwRNuK3RrOUW84HVY4ivbSoCvR+T2TIGk09ya+QhPiDd8jgOu9STQj50sKoCCm/qnhCJFjEVyPRvvzhKoZkpBQPTPxhUER2Nyby7onDSp4MoVF1C6ZVgIEGmRhKtKHrhGTwIeo7IZU0zy4pHcrwSP4jFPkV/9kS58olS8eGIU71OMRT826y/4hpYeEsJ5vMVPgp5NPU/oAt6RIAgBj/erxMvgLAV3NXClY2/AUwXd494y6BkDwXZcgfZO1OFUz02B53cilhubxRMIPCnruXc6O2XOMhaySMKU8KQ5uA2uG0QfQgUmdxFbVP38FwAA//+DHS5FAAAABklEQVQDALRlE3fF4B5lAAAAAElFTkSuQmCC\"></div></body>")
        readerView?.addOnNavigationStateChangedListener(NavigationStateListener(this))

        //checking url exist or not
        val webViewUrl = viewModel.book?.availableEbook()?.get("storageLocation") as String?
        if (webViewUrl.isNullOrEmpty()) {
            (activity as? ReadActivity)?.let { activity ->
                AlertDialogs.createInfoDialog(
                        activity,
                        activity.getString(R.string.all_generic_error_title),
                        activity.getString(R.string.all_generic_error_description),
                        true
                ).show()
            }
            // The error event needs a book, but the dialog and dismiss run even when the book is
            // null.
            viewModel.book?.let { pushEbookEvent("ebook_uri_error", it) }
            // Dismissing does not return from this method, so ebook_open below is still sent and
            // full-sensor rotation still set on this path.
            dismiss()
        }else{
            // An unparsable url is skipped without an error
            val isValidUri = try { FirebaseStorage.getInstance().getReferenceFromUrl(webViewUrl); true } catch (e: Exception) { false }
            // getReferenceFromUrl throws for a location Firebase Storage cannot parse, and this
            // try turns that into false.
            if (isValidUri) {
                // Three asynchronous steps run in order: token request, metadata fetch, then
                // loadEpub, which runs only when the metadata request succeeds.
                User.firebaseRequestToken { token ->
                    // The data source reads the file in ranges, so it needs its size first.
                    FirebaseStorage.getInstance().getReferenceFromUrl(webViewUrl).metadata.addOnSuccessListener {
                        // sizeBytes from the metadata is the file's total length; a null token
                        // becomes an empty string, so loadEpub always gets a String.
                        loadEpub(this, User.uid, webViewUrl, it.sizeBytes, token ?: "")
                    }
                }
            }
        }

        viewModel.book?.let { pushEbookEvent("ebook_open", it) }

        // Lets the ebook rotate freely while open.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only ever sets the landscape flag; going back to portrait does not clear it, so the
        // session records landscape at any point of reading.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ReadingSession.current?.setDeviceHasBeenInLandscapeView()
        }
    }
    fun hideControls() {
        ebookBinding.clTopBar.visibility = View.GONE
        ebookBinding.clContainer.visibility = View.GONE
        controlsVisible = false
        // Hiding also hides the bottom bar, which showControls shows again.
        ebookBinding.clBottomBar.visibility = View.GONE
    }
    /**
     * Called at startup and when menuVisible turns true; it shows the same three views
     * hideControls hides.
     */
    fun showControls() {
        ebookBinding.clTopBar.visibility = View.VISIBLE
        ebookBinding.clContainer.visibility = View.VISIBLE
        ebookBinding.clBottomBar.visibility = View.VISIBLE
        controlsVisible = true
    }

    //dissmiss a book
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with ebook_open; a null book sends nothing.
        viewModel.book?.let { pushEbookEvent("ebook_close", it) }
    }

    // Sends an ebook event with the book, session, premium pass and premium site details
    private fun pushEbookEvent(eventName: String, book: Book) {
        book.availableEbook()
        // A missing session sends an empty session id rather than leaving the key out.
        val sessionId = ReadingSession.current?.mSessionIdForFirebase ?: ""
        val premiumPass = User.premiumPass
        // linkedMapOf keeps insertion order, so events carry keys as listed;
        // premiumPass?.x.toString() turns a missing pass into the text "null".
        val params = linkedMapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "session_id" to StringValue(sessionId),
                "is_premium_content" to BooleanValue(book.isPremium()),
                "partner_id" to StringValue(book.premiumPartnerId),
                "media_access_status" to StringValue(book.prinetixAccessStatus),
                "is_free_ebook" to BooleanValue(book.isEbookFree()),
                "is_branded_content" to BooleanValue(book.isBrandedContent),
                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString())
        )
        // Every payload value is sent as a string; a key that matches one above, such as
        // "book_id", replaces its value and keeps its original place in the map.
        User.premiumStatus?.premiumSite?.analyticsPayload?.forEach { (key, value) ->
            params[key] = StringValue(value.toString())
        }
        AnalyticsTracker.trackEvent(Event(eventName, params))
    }
}
