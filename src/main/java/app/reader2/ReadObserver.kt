/*
 * Drives the reading-control panel of a read screen from observed model values and a few shared
 * flags. One class covers every model value: the constructor's `kind` picks which value an
 * instance reacts to, so each registration creates a new instance. Kind 0 gets a Boolean, and on
 * true it registers instances of kinds 1 to 10 and installs the click listeners; this must happen
 * before any other kind receives values. It then sets the panel's first layout from connectivity,
 * download state and book format. The ControlAction branch writes `GlobalState.status`, which the
 * restore branch later reads to pick its label; the device-count branch sets the static
 * `ReadControlFragment.bluetoothPending`.
 */
package app.reader2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.prinetix.FreeReadLimits
import app.prinetix.GlobalState
import app.prinetix.PlaybackState
import viewmodel.ControlAction
import viewmodel.DownloadStatus
import app.speech.DownloadState
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.UserRepository
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.ReadActivity

/**
 * Implements `(Any?) -> Unit` so an instance can be handed to `observe` directly. `kind` values 0
 * to 9 each have a branch in `invoke`; any other value, including the 10 registered for
 * `controlAction`, falls into the final branch, which treats the argument as a `ControlAction?`.
 */
class ReadObserver(
  val fragment: ReadControlFragment,
  val kind: Int
) : (Any?) -> Unit {

  /**
   * Each branch casts `arg` to the type its model value carries. A non-null cast (`as Boolean`,
   * `as Int`) throws if the value is null or of another type, so those values must be set before
   * they are delivered.
   */
  override fun invoke(arg: Any?) {
    // `kind` selects which model value this observer reacts to.
    when (kind) {
      0 -> {

        // When true, wire up the model observers and the click listeners.
        val forced = arg as Boolean
        if (forced) {
          // Kind numbers pair with model values as follows: 5 restoreControls, 6 resetControls, 7
          // bookmarkIndex, 8 volume, 9 downloadStatus, 10 controlAction, 1 downloadProgress, 2
          // downloaded, 3 downloadState, 4 connectedDeviceCount. Using `viewLifecycleOwner` ties
          // every subscription to the fragment's view rather than to the fragment.
          fragment.model.restoreControls.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 5))
          fragment.model.resetControls.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 6))
          fragment.model.bookmarkIndex.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 7))
          fragment.model.volume.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 8))
          fragment.model.downloadStatus.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 9))
          fragment.model.controlAction.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 10))
          fragment.model.downloadProgress.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 1))
          fragment.model.downloaded.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 2))
          fragment.model.downloadState.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 3))
          fragment.model.connectedDeviceCount.observe(fragment.viewLifecycleOwner, ReadObserver(fragment, 4))
          // Listener indices 0 to 4 select the action for the playback, first-run ebook, download,
          // Bluetooth and reset-player buttons in that order.
          fragment.readControlBinding.ivReadControlPlaybackBtn.setOnClickListener(ReadControlClickListener(fragment, 0))
          fragment.readControlBinding.tvReadControlFirstRunEbookBtn.setOnClickListener(ReadControlClickListener(fragment, 1))
          fragment.readControlBinding.tvReadControlDownloadBtn.setOnClickListener(ReadControlClickListener(fragment, 2))
          fragment.readControlBinding.tvReadControlBluetoothBtn.setOnClickListener(ReadControlClickListener(fragment, 3))
          fragment.readControlBinding.ivReadControlResetPlayer.setOnClickListener(ReadControlClickListener(fragment, 4))

          // Subscribers don't get the lower ebook button.
          if (User.hasSubscription()) {
            fragment.readControlBinding.tvReadControlLowerEbookBtn.visibility = View.GONE
          }

          // Without internet, unless the book is available offline, hide the controls and
          // show the offline notice ...
          val connectivityManager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
          // `getNetworkCapabilities` returns null when there is no active network; the check below
          // treats null the same as a network without internet capability.
          val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
          if (!(networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)))  {
            // `!= true` also treats a null `downloaded` value as not downloaded, so an unknown
            // state shows the offline notice.
            if (fragment.model.downloaded.value != true) {
              fragment.readControlBinding.tvReadControlLowerEbookBtn.visibility = View.GONE
              fragment.readControlBinding.clReadControlPlayback.visibility = View.GONE
              fragment.readControlBinding.llReadControlBottomMenu.visibility = View.GONE
              fragment.readControlBinding.clReadControlLowerEbook.visibility = View.VISIBLE
              fragment.readControlBinding.tvReadControlPlaybackStatus.visibility = View.VISIBLE
              fragment.readControlBinding.tvReadControlPlaybackStatus.text = fragment.getString(R.string.main_offline_concatenated_notice)
              (fragment.activity as? ReadActivity)?.apply {
                readActivityBinding.controlFragmentContainer.visibility = View.VISIBLE
              }
              // Returning here skips the book-format setup below. The first-run print button and
              // the read-limit button then never get listeners on this call, though the listeners
              // above are already in place.
              return
            }
          }
          // ... otherwise show the start ebook + start print button labels as appropriate.
          val hasEpub = fragment.model.book?.hasEbook() ?: false
          val noPrintBook = fragment.model.book?.noPrintBook ?: false
          if (noPrintBook && hasEpub) {
            fragment.readControlBinding.tvReadControlFirstRunPrintBtn.visibility = View.GONE
          }
          // Label choice: ebook and print gives "either"; ebook only gives ebook; print only gives
          // print; with neither, the status text is empty.
          val buttonText = when {
            hasEpub && !noPrintBook -> fragment.getString(R.string.read_control_start_either_text)
            hasEpub -> fragment.getString(R.string.read_control_start_ebook_text)
            !noPrintBook -> fragment.getString(R.string.read_control_start_print_text)
            else -> ""
          }
          fragment.readControlBinding.tvReadControlPlaybackStatus.text = buttonText
          (fragment.activity as? ReadActivity)?.let {
            if (hasEpub) {
              // Locked ebooks get the lock icon and a different click handler.
              fragment.readControlBinding.tvReadControlFirstRunPrintBtn.visibility = View.VISIBLE
              // The first path is taken only when the book is not free-readable and is either
              // non-premium or the user subscribes. Any free-readable book, or a premium ebook for
              // a non-subscriber, takes the locked path with the lock icon and the two-argument
              // listener.
              if (!FreeReadLimits.isFreeReadable(fragment.model.book) && (fragment.model.book?.isEbookPremium() != true || User.hasSubscription())) {
                fragment.readControlBinding.tvReadControlFirstRunPrintBtn.setOnClickListener(ReadControlClickListener2(fragment, it, 1))
              } else {
                fragment.readControlBinding.clReadControlFirstRun.visibility = View.GONE
                // The four arguments are left, top, right and bottom drawables, where 0 means
                // none, so the lock icon sits below the label.
                fragment.readControlBinding.tvReadControlFirstRunPrintBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_ebooklock)
                fragment.readControlBinding.tvReadControlFirstRunPrintBtn.setOnClickListener(ReadControlClickListener2(it, fragment))
              }
              // The read-limit listener is set on both paths whenever the book has an ebook.
              fragment.readControlBinding.tvReadControlReadLimit.setOnClickListener(ReadControlClickListener2(fragment, it, 2))
            }
            // Show the control container only if the user may access the book's media.
            if (User.canAccessMedia(fragment.model.book?.prinetixAccessStatus)) {
              // This only ever shows the container; a user without media access keeps whatever
              // visibility the layout had.
              it.readActivityBinding.controlFragmentContainer.visibility = View.VISIBLE
            }
          }
        }
      }


      1 -> {

        // A null progress is ignored, so the bar keeps its last value.
        val progress = arg as Int?
        progress?.run {
          fragment.readControlBinding.pbReadControlDownload.progress = this
        }
      }

      2 -> {

        // Both states leave the button enabled; only the label, activated state and top icon
        // change.
        val downloaded = arg as Boolean
        fragment.readControlBinding.tvReadControlDownloadBtn.let {
          if (downloaded) {
            it.text = fragment.getString(R.string.read_start_button_downloaded_label)
            it.isActivated = true
            it.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download_active, 0, 0)
            it.isEnabled = true
          } else {
            it.text = fragment.getString(R.string.read_start_button_download_label)
            it.isActivated = false
            it.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_download, 0, 0)
            it.isEnabled = true
          }
        }
      }

      3 -> {

        // The volume bar is zeroed only when leaving the playing state, so levels shown during
        // playback are kept until the next non-playing state.
        val state = arg as DownloadState?
        if ( state == DownloadState.PLAYING) {
          fragment.readControlBinding.pbReadControlVolumeBar.setActivated(true)
        } else {
          fragment.readControlBinding.pbReadControlVolumeBar.setProgress(0)
          fragment.readControlBinding.pbReadControlVolumeBar.setActivated(false)
        }
      }

      4 -> {

        // Any positive device count counts as connected.
        val connected = arg as Int
        if (connected > 0) {
          // `bluetoothPending` is static on `ReadControlFragment`, so setting it here is visible
          // beyond this fragment instance.
          ReadControlFragment.bluetoothPending = true
          fragment.readControlBinding.tvReadControlBluetoothBtn.let {
            val textBluetooth = fragment.getString(R.string.connected_to_bluetooth)
            it.text = textBluetooth
            it.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_connect_active, 0, 0)
            it.isActivated = true
            // An analytics event is sent each time a positive count is delivered, so repeated
            // positive values send repeated events. `session_id` is an empty string when no
            // reading session is current.
            val eventParams = mapOf(
              "device_is_connected" to BooleanValue(true),
              "device_comm_protocol" to StringValue("bluetooth"),
              "session_id" to StringValue(ReadingSession.current?.mSessionIdForFirebase ?: ""),
            )
            AnalyticsTracker.trackEvent(Event("external_device_connection", eventParams))
          }
        } else {
          // A count of zero or below shows the connect hint instead of changing the button.
          fragment.showBluetoothConnectHint()
        }
      }

      5 -> {

        val forced = arg as Boolean
        if (forced) {

          // Setting the trigger back to false means the next delivery of this value does nothing
          // under the `forced` check, so the restore runs once per true value.
          fragment.model.restoreControls.value = false
          fragment.hideControls()
          fragment.readControlBinding.clReadControlPlayback.visibility = View.VISIBLE
          // The root layout stays visible only if the current control action is PLAY; in every
          // other case, including null, it is hidden.
          if (fragment.model.controlAction.value != ControlAction.PLAY) {
            fragment.readControlBinding.rootLayout.visibility = View.GONE
          }
          fragment.readControlBinding.pbReadControlDownload.visibility = View.GONE
          val hasEpub = fragment.model.book?.hasEbook() ?: false
          val noPrintBook = fragment.model.book?.noPrintBook ?: false

          // `GlobalState.status` is written by the ControlAction branch. For any status other than
          // PLAYING or PAUSED, the label comes from the book format. Unlike kind 0, there is no
          // empty case: a book with neither format gets the print label.
          val text =
            when (GlobalState.status) {
              PlaybackState.PLAYING -> fragment.getString(R.string.read_start_button_started_label)
              PlaybackState.PAUSED -> fragment.getString(R.string.all_paused)
              else -> when {
                hasEpub && !noPrintBook -> fragment.getString(R.string.read_control_start_either_text)
                hasEpub -> fragment.getString(R.string.read_control_start_ebook_text)
                else -> fragment.getString(R.string.read_control_start_print_text)
              }
            }

          fragment.readControlBinding.tvReadControlPlaybackStatus.text = text
        }
      }

      6 -> {

        val forced = arg as Boolean
        if (forced) {

          // Clearing the trigger works as in the restore branch, so the reset runs once per true
          // value.
          fragment.model.resetControls.value = false
          fragment.readControlBinding.ivReadControlPlaybackBtn.visibility = View.GONE
          fragment.readControlBinding.clReadControlPlayback.visibility = View.VISIBLE
          // INVISIBLE keeps the indicator's space in the layout, whereas the views below are GONE
          // and give theirs up.
          fragment.readControlBinding.pbReadControlBookmarkIndicator.visibility = View.INVISIBLE
          fragment.readControlBinding.rootLayout.visibility = View.GONE
          fragment.readControlBinding.clReadControlFirstRun.visibility = View.GONE
          val hasEpub = fragment.model.book?.hasEbook() ?: false
          val noPrintBook = fragment.model.book?.noPrintBook ?: false
          val buttonText =
            when {
              hasEpub && !noPrintBook -> fragment.getString(R.string.read_control_start_either_text)
              hasEpub -> fragment.getString(R.string.read_control_start_ebook_text)
              else -> fragment.getString(R.string.read_control_start_print_text)
            }
          fragment.readControlBinding.tvReadControlPlaybackStatus.text = buttonText
        }
      }

      7 -> {

        val progress = arg as Int?
        progress?.run {
          // The Int index is compared with 0.05f, so any index of 1 or more clears the status
          // label and index 0 leaves it.
          if (this > 0.05f) {
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = null
          }
          fragment.model.nfxData?.let {
            // The percentage uses integer division and counts the index from one. With 200 corpus
            // entries, index 9 gives (10*100)/200 = 5, and index 199 gives 100. Nothing is drawn
            // while `nfxData` is null.
            fragment.readControlBinding.pbReadControlBookmarkIndicator.setProgress((this + 1) * 100 / it.corpus.size)
          }
        }
      }

      8 -> {

        // A null volume is ignored, leaving the bar unchanged.
        val volume = arg as Int?
        volume?.let {
          fragment.readControlBinding.pbReadControlVolumeBar.setProgress(it)
        }
      }

      9 -> {

        val status = arg as DownloadStatus?
        (fragment.activity as? ReadActivity)?.readActivityViewModel?.controlsUpdated?.value = true
        when (status) {
          DownloadStatus.UNPACKING -> {
            fragment.hideControls()
            fragment.readControlBinding.pbReadControlBookmarkIndicator.visibility = View.VISIBLE
            fragment.readControlBinding.ivReadControlPlaybackBtn.visibility = View.VISIBLE
            fragment.readControlBinding.tvReadControlDownloadBtn.isEnabled = true
          }
          DownloadStatus.PROCESSING -> {
            fragment.hideControls()
            fragment.readControlBinding.tvReadControlDownloadBtn.isEnabled = false
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = fragment.getString(R.string.read_start_button_processing_label)
            fragment.readControlBinding.pbReadControlLoading.visibility = View.VISIBLE
            // The timestamp taken here is passed to the session callback, created with mode 0.
            // Each PROCESSING delivery registers another observer on the session observable.
            val now = System.currentTimeMillis()
            ReadingSession.getReadingSessionSetObservable()
              .observe(fragment.viewLifecycleOwner, ReadSessionCallback(now, fragment, 0))
          }
          DownloadStatus.DOWNLOADING -> {
            fragment.hideControls()
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = fragment.getString(R.string.read_start_button_downloading_label)
            fragment.readControlBinding.tvReadControlDownloadBtn.isEnabled = false
            fragment.readControlBinding.pbReadControlDownload.visibility = View.VISIBLE
          }
          DownloadStatus.COMPLETED -> {
            fragment.hideControls()
            fragment.readControlBinding.clReadControlPlayback.visibility = View.VISIBLE
            fragment.readControlBinding.tvReadControlDownloadBtn.isEnabled = true
          }
          DownloadStatus.CANCELLED -> {
            fragment.hideControls()
            fragment.readControlBinding.tvReadControlLowerEbookBtn.text = ""
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = ""
            fragment.readControlBinding.pbReadControlLoading.visibility = View.GONE
          }
          // Unlike the other statuses, UNINITIALISED does not call `hideControls()` and only hides
          // the first-run container.
          DownloadStatus.UNINITIALISED -> {
            fragment.readControlBinding.clReadControlFirstRun.visibility = View.GONE
          }
          else -> {}
        }
      }

      else -> {

        // A null or unlisted action matches no case and leaves the panel unchanged.
        val newState = arg as ControlAction?
        when (newState) {
          ControlAction.PLAY -> {
            val progress = fragment.model.bookmarkIndex.value
            // A null bookmark index counts as 0, so playback from the start shows the started
            // label. Any index of 1 or more keeps the current text.
            if ((progress ?: 0) < 0.05f) {
              fragment.readControlBinding.tvReadControlPlaybackStatus.text =
                fragment.getString(R.string.read_start_button_started_label)
            }
            fragment.readControlBinding.rootLayout.visibility = View.VISIBLE
            fragment.readControlBinding.ivReadControlPlaybackBtn.setImageResource(R.drawable.ic_pause)
            // Recording PLAYING here lets a later restore show the started label.
            GlobalState.status = PlaybackState.PLAYING
            // The read-limit button is made interactive only for books with an ebook.
            if (fragment.model.book?.hasEbook() == true) {
              fragment.readControlBinding.clReadControlFirstRun.visibility = View.VISIBLE
              fragment.readControlBinding.tvReadControlReadLimit.let { button ->
                button.isEnabled = true
                button.isClickable = true
                button.isFocusable = true
              }
            }
            // Work-in-progress books are never added to recent reads.
            fragment.model.book?.let { book ->
              if (!book.isWip) {
                UserRepository.addToRecentReads(book.id)
              }
            }
          }
          ControlAction.PAUSE -> {
            fragment.readControlBinding.ivReadControlPlaybackBtn.setImageResource(R.drawable.ic_resume)
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = fragment.getString(R.string.all_paused)
            GlobalState.status = PlaybackState.PAUSED
          }
          ControlAction.PLAY_DOWNLOADED -> {
            fragment.readControlBinding.ivReadControlPlaybackBtn.setImageResource(R.drawable.ic_pause)
            // The "playing" tag is set only here and cleared only on TIME_OUT; the other actions
            // leave the tag as it was.
            fragment.readControlBinding.ivReadControlPlaybackBtn.tag = "playing"
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = ""
            GlobalState.status = PlaybackState.PLAYING
          }
          ControlAction.PLAY_DOWNLOAD -> {
            fragment.readControlBinding.ivReadControlPlaybackBtn.setImageResource(R.drawable.ic_play)
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = ""
            // NOTHING makes a later restore fall back to the book-format label.
            GlobalState.status = PlaybackState.NOTHING
          }
          ControlAction.TIME_OUT -> {
            fragment.readControlBinding.tvReadControlPlaybackStatus.text = fragment.getString(R.string.read_control_timed_out_due_to_inactivity)
            fragment.readControlBinding.ivReadControlPlaybackBtn.setImageResource(R.drawable.ic_play)
            fragment.readControlBinding.ivReadControlPlaybackBtn.tag = ""
            GlobalState.status = PlaybackState.NOTHING
            // A timeout also empties the bookmark indicator, whatever the last bookmark index was.
            fragment.readControlBinding.pbReadControlBookmarkIndicator.setProgress(0)
          }
          else -> {}
        }
      }
    }
  }
}
