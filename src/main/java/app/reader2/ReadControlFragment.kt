/*
 * Drives the reading screen's control bar. It shows or hides the playback, loading, download and
 * bookmark views as the shared ReadViewModel's uiState changes, and turns taps into START, PAUSE
 * or RESUME actions on that model. On resume it requests headset and A2DP proxies from the
 * Bluetooth adapter, and onProfileConnected turns such a proxy into device addresses in the model
 * or a connect hint. onPause closes whichever proxies are held. The model and binding are set in
 * onCreateView, so every other method needs that to have run first.
 */
package app.reader2

import android.Manifest
import android.animation.LayoutTransition
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.analytics2.DownloadInfo
import app.callbacks3.BaseActivity
import app.databinding.ReadControlBaseBinding
import app.prinetix.GlobalState
import app.prinetix.PlaybackState
import viewmodel.ControlAction
import viewmodel.ReadViewModel
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.ReadingSession
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class ReadControlFragment : Fragment() {
    lateinit var model: ReadViewModel

    lateinit var readControlBinding: ReadControlBaseBinding

    /**
     * Set only by togglePlayback, so contentType checks isInitialized before reading it.
     */
    lateinit var source: String

    /**
     * The start button the media start event names: the one togglePlayback recorded, else the e-book
     * button, whose tap starts the session without passing through togglePlayback.
     */
    val contentType: String get() = if (::source.isInitialized) source else "ebook"

    var headsetProxy: BluetoothProfile? = null

    var a2dpProxy: BluetoothProfile? = null

    /**
     * Built with this fragment and the HEADSET code, and handed to getProfileProxy for HEADSET in
     * onResume.
     */
    private val headsetListener: BluetoothProfileListener =
        BluetoothProfileListener(this, BluetoothProfile.HEADSET)

    /**
     * Handed to getProfileProxy for A2DP in onResume.
     */
    private val a2dpListener: BluetoothProfileListener = BluetoothProfileListener(this, 0)


    companion object {
        // Lives in the companion, so it is shared by every instance; while true,
        // onProfileConnected ignores proxies, and each onResume with a receiver resets it to
        // false.
        var bluetoothPending = false

        // Collects the addresses of the devices connected through the given profile proxy
        fun onProfileConnected(readControlFragment: ReadControlFragment, profile: Int, proxy: BluetoothProfile?) {
            if (!bluetoothPending) {
                try {
                    val devices = when (profile) {
                        BluetoothProfile.HEADSET -> proxy as? BluetoothHeadset
                        BluetoothProfile.A2DP -> proxy as? BluetoothA2dp
                        else -> proxy as? BluetoothHeadset
                    }?.connectedDevices

                    // Addresses are added to the model's collection, and the count is then set to
                    // that collection's size, so results from both profile callbacks build up in
                    // one total.
                    if (devices?.isNotEmpty() == true) {
                        devices?.forEach {
                            readControlFragment.model.connectedDeviceAddresses.add(it.address)
                        }
                        readControlFragment.model.connectedDeviceCount.value = readControlFragment.model.connectedDeviceAddresses.size
                    } else {
                        readControlFragment.showBluetoothConnectHint()
                    }
                } catch (e: Exception) {
                    (readControlFragment.activity as? BaseActivity)?.let {
                        // Any exception while reading connected devices leads here;
                        // BLUETOOTH_CONNECT is only a runtime permission from Android 12, so older
                        // versions skip the request and only show the hint.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1)
                        }
                    }
                    readControlFragment.showBluetoothConnectHint()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        readControlBinding = ReadControlBaseBinding.inflate(inflater, container, false)
        // The fragment must be hosted by ReadActivity: this cast is unchecked and throws
        // otherwise.
        model = (activity as ReadActivity).readActivityViewModel

        return readControlBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Closes whichever proxies the fields hold; nothing here clears the fields.
        headsetProxy?.also {
            BluetoothAdapter.getDefaultAdapter()?.closeProfileProxy(BluetoothProfile.HEADSET, it)
        }

        a2dpProxy?.also {
            BluetoothAdapter.getDefaultAdapter()?.closeProfileProxy(BluetoothProfile.A2DP, it)
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? ReadActivity)?.bluetoothReceiver?.also {
            bluetoothPending = false
            // A null adapter (no Bluetooth hardware) and a disabled adapter both end in the
            // connect hint; otherwise both proxy requests run asynchronously and return through
            // the listeners.
            BluetoothAdapter.getDefaultAdapter()?.let {
                if (!it.isEnabled) {
                    showBluetoothConnectHint()
                } else {
                    it.getProfileProxy(requireContext(), headsetListener, BluetoothProfile.HEADSET)
                    it.getProfileProxy(requireContext(), a2dpListener, BluetoothProfile.A2DP)
                }
            } ?: showBluetoothConnectHint()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readControlBinding.apply {
            // Each container needs a LayoutTransition from its layout; CHANGING animates the
            // container's own size when a child's visibility changes.
            clReadControlVolumeBar.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            clReadControlLowerEbook.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        }
        // Once the book is loaded, the controls are wired to the model and labelled for it.
        model.uiEvent.observe(viewLifecycleOwner, ReadObserver(this, 0))

        // The lambda parameter shadows the contentType property. For example, ERROR and BOOKMARK
        // hide the same three views, while SET also hides the playback group.
        model.uiState.observe(viewLifecycleOwner) { contentType ->
            readControlBinding.apply {
                when (contentType) {
                    ContentType.LISTEN -> {
                        clReadControlPlayback.visibility = View.VISIBLE
                    }

                    ContentType.EBOOK -> {
                        ivReadControlError.visibility = View.GONE
                        clReadControlPlayback.visibility = View.VISIBLE
                    }

                    ContentType.BOOKMARK, ContentType.LOWER -> {
                        pbReadControlLoading.visibility = View.GONE
                        clReadControlPlayback.visibility = View.VISIBLE
                        pbReadControlDownload.visibility = View.GONE
                        pbReadControlBookmarkIndicator.visibility = View.GONE
                    }

                    ContentType.ERROR -> {
                        pbReadControlLoading.visibility = View.GONE
                        clReadControlPlayback.visibility = View.VISIBLE
                        pbReadControlDownload.visibility = View.GONE
                        pbReadControlBookmarkIndicator.visibility = View.GONE
                    }

                    ContentType.SET -> {
                        clReadControlPlayback.visibility = View.GONE
                        pbReadControlLoading.visibility = View.GONE
                        pbReadControlDownload.visibility = View.GONE
                        pbReadControlBookmarkIndicator.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * This also hides ivReadControlError, which no uiState branch hides except EBOOK.
     */
    fun hideControls() {
        readControlBinding.apply {
            // Every branch sets views to GONE, so calling it twice has the same effect as once.
            ivReadControlError.visibility = View.GONE
            clReadControlPlayback.visibility = View.GONE
            pbReadControlDownload.visibility = View.GONE
            pbReadControlLoading.visibility = View.GONE
            pbReadControlBookmarkIndicator.visibility = View.GONE
        }
    }

    // Starts reading, or pauses/resumes it once started, and logs the tap
    fun togglePlayback(source: String?, pauseIfPlaying: Boolean) {
        // A null source is stored as "ebook", the same fallback contentType uses.
        this.source = source ?: "ebook"
        if (!model.isSessionStarted) {
            // A null permission value counts as not granted, so only an explicit true starts a
            // session.
            if (App.micPermissionGranted.value != true) {
                Toast.makeText(requireContext(), "Microphone permission is not granted.", Toast.LENGTH_SHORT).show()
            } else {
                // Only this start path skips play_pause_tap; the activity is told to watch the
                // session state with PLAY_TAP instead.
                model.controlAction.value = ControlAction.START
                (activity as? ReadActivity)?.observeSessionState(DownloadInfo.PLAY_TAP)
            }
        } else {
            val controlAction = model.controlAction
            // Pausing needs both the flag and a PLAYING status; for example, pauseIfPlaying false
            // while PLAYING sends RESUME.
            if (pauseIfPlaying && GlobalState.status == PlaybackState.PLAYING) {
                controlAction.value = ControlAction.PAUSE
                AnalyticsTracker.trackEvent(
                    Event(
                        "play_pause_tap",
                        mapOf(
                            "origin" to StringValue("media_controller"),
                            "session_id" to StringValue(ReadingSession.current?.mSessionIdForFirebase ?: ""),
                            "is_paused" to BooleanValue(true)
                        )
                    )
                )
            } else {
                // Covers every started case that did not pause, including a status other than
                // PLAYING.
                controlAction.value = ControlAction.RESUME
                AnalyticsTracker.trackEvent(
                    Event(
                        "play_pause_tap",
                        mapOf(
                            "origin" to StringValue("media_controller"),
                            "session_id" to StringValue(ReadingSession.current?.mSessionIdForFirebase ?: ""),
                            "is_paused" to BooleanValue(false)
                        )
                    )
                )
            }
        }
    }

    fun showBluetoothConnectHint() {
        // Needs an attached fragment with an inflated binding, since both getString and the
        // binding are used.
        val connectTitle = getString(R.string.connect_to_bluetooth)
        readControlBinding.tvReadControlBluetoothBtn.apply {
            text = connectTitle
            // Zero leaves the left, right and bottom drawables empty, so only the top icon is
            // shown.
            setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_connect,
                0,
                0
            )
            // Clears the activated state, which the Bluetooth button uses to mark the unconnected
            // case.
            isActivated = false
        }
    }
}
