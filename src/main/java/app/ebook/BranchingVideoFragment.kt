/*
 * Shows the shared branching-video player full screen in landscape, using a BookPlaybackState
 * scoped to the activity, and routes its player and recognizer LiveData to BranchingPlayerHandler
 * instances. The on-screen controls write playbackAction and videoState into that state. onPause
 * reads both into a "media_end" analytics event and then clears them. Once interactionCount passes
 * the API threshold, onPause also stops the recognizer, pauses scene audio and releases the
 * player. Portrait orientation is restored on the way out.
 */
package app.ebook

import androidx.media3.ui.PlayerView
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.MediaState
import app.analytics2.StringValue
import app.analytics2.VideoState
import app.callbacks3.FunctionObserver
import app.databinding.BranchingVideoPlayerBinding
import watch.BookPlaybackState
import com.google.android.material.button.MaterialButton
import com.quaredex.nfxlib.utils.AudioSession
import com.zenvovio.keenasr.KASRRecognizer
import recognizer.RecognizerController
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.User

class BranchingVideoFragment : DialogFragment() {
    // 1 on API 31, else 0; the interaction count has to exceed it before playback resources are released
    val isOSS12 = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) 1 else 0
    lateinit var branchingVideoPlayerBinding: BranchingVideoPlayerBinding
    lateinit var viewModel: BookPlaybackState

    /**
     * Built in onCreate with this fragment, so it exists before any view; cancelled when the view
     * is destroyed or the countdown is tapped.
     */
    lateinit var timeoutCountDownTimer: CountdownProgressTimer
    /**
     * Id of the last tapped play or pause control, NO_ID until a tap; togglePlayPause compares it
     * with exo_pause.
     */
    private var tappedControlId: Int = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
        val owner = requireActivity()
        // Scoped to the activity's store, so this dialog shares one BookPlaybackState with the
        // activity and keeps using it across dismissals.
        viewModel = ViewModelProvider(
            owner.viewModelStore,
            owner.defaultViewModelProviderFactory,
            owner.defaultViewModelCreationExtras,
        )[BookPlaybackState::class.java]
        // Forced to landscape while shown; onPause puts portrait back.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        timeoutCountDownTimer = CountdownProgressTimer(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        branchingVideoPlayerBinding = BranchingVideoPlayerBinding.inflate(layoutInflater, container, false)
        return branchingVideoPlayerBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // BranchingPlayerHandler's kinds follow the player and the listening session: 0 playback
        // state, 1 the choices to say, 2 the words said so far, 3 player errors, 4 scene changes.
        viewModel.prinetixPlayer?.playbackState?.observe(viewLifecycleOwner, FunctionObserver(3, BranchingPlayerHandler(this, 0)))
        viewModel.receiverState?.textLive?.observe(viewLifecycleOwner, FunctionObserver(3, BranchingPlayerHandler(this, 1)))
        viewModel.receiverState?.events?.observe(viewLifecycleOwner) {
        }
        viewModel.prinetixPlayer?.errorState?.observe(viewLifecycleOwner, FunctionObserver(3, BranchingPlayerHandler(this, 3)))
        viewModel.receiverState?.sceneLive?.observe(viewLifecycleOwner, FunctionObserver(3, BranchingPlayerHandler(this, 4)))
        // Incremented on every view creation and compared with isOSS12 in onPause and onStart: on
        // API 31 a count of 1 triggers no release and 2 does, elsewhere any count above 0 does.
        viewModel.interactionCount++

        val playerViewTitle = branchingVideoPlayerBinding.playerView.findViewById<TextView?>(R.id.tv_exo_playback_control_title)
        playerViewTitle?.text = viewModel.book?.title
        branchingVideoPlayerBinding.playerView.player = viewModel.prinetixPlayer?.player
        branchingVideoPlayerBinding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        // Show the buffering indicator while playing
        branchingVideoPlayerBinding.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        // Each control stores its own id before toggling, so togglePlayPause can tell a pause tap
        // from a play tap.
        branchingVideoPlayerBinding.playerView.findViewById<ImageView?>(R.id.exo_play)?.setOnClickListener { v -> tappedControlId = v.id; togglePlayPause() }
        branchingVideoPlayerBinding.playerView.findViewById<ImageView?>(R.id.exo_pause)?.setOnClickListener { v -> tappedControlId = v.id; togglePlayPause() }
        branchingVideoPlayerBinding.timeoutCountdown.setOnClickListener { hideNextButton() }

        view.findViewById<ProgressBar?>(R.id.pb_exo_playback_control_volume_bar)?.visibility = View.INVISIBLE
        view.findViewById<ImageView?>(R.id.iv_exo_playback_control_help_btn)?.setOnClickListener { }

        view.findViewById<MaterialButton?>(R.id.mb_exo_playback_control_review_prinetix)?.setOnClickListener {
            dismiss()
        }

        view.findViewById<MaterialButton?>(R.id.mb_exo_playback_control_play_again)?.setOnClickListener {
            dismiss()
        }
        // Only the toolbar sets an end cause; the review and play-again buttons dismiss without
        // one, and onPause then falls back to MEDIA_CLOSE_X anyway.
        view.findViewById<Toolbar?>(R.id.toolbar_exo_playback_control)?.setNavigationOnClickListener {
            viewModel.videoState = VideoState.MEDIA_CLOSE_X
            dismiss()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPause() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        with(viewModel) {
            // Teardown is skipped until the count exceeds the threshold, e.g. on the first view
            // creation on API 31.
            if (interactionCount > isOSS12) {
                receiverState?.let {
                    // The recognizer is stopped only when the current scene is interactive.
                    val isInteractive = it.currentScene?.isInteractive() == true
                    if (isInteractive) KASRRecognizer.sharedInstance().stopListening()
                    // The scene audio's sessions, by clip name (MultiRoleHolder kind 7).
                    (it.audioState.quaternary as Map<*, *>).values.forEach { s -> (s as AudioSession).pause() }
                    // A release failure is only logged, so listener removal and the analytics
                    // event below still run.
                    try {
                        it.player.release()
                    } catch (e: Exception) {
                        Log.e("Video Player Release Error", e.toString())
                    }
                    // Removing the listener keeps the shared recognizer instance from calling back
                    // into this session after it ends.
                    val listener = (it.controller as RecognizerController?)?.listener
                    if (listener != null) {
                        KASRRecognizer.sharedInstance().removeListener(listener)
                    }
                }
            }
        }

        // If no control recorded a cause, the end cause is reported as MEDIA_CLOSE_X;
        // playbackAction likewise defaults to PLAY.
        val videoState = viewModel.videoState ?: VideoState.MEDIA_CLOSE_X
        viewModel.book?.let { book ->
            val playbackAction = viewModel.playbackAction ?: MediaState.PLAY
            val premiumPass = User.premiumPass
            val mediaContentType = when (book.mediaType) {
                MediaType.book -> "book"
                MediaType.corpus_video, MediaType.scene_video -> "video"
            }
            // A mutable linked map keeps the base keys in order and lets the site payload add keys
            // after them.
            val properties = linkedMapOf(
                "book" to StringValue(book.title),
                "book_id" to StringValue(book.id),
                "media_content_type" to StringValue(mediaContentType),
                "session_id" to StringValue(viewModel.sessionFirebaseId),
                "end_state" to StringValue(playbackAction.value),
                "end_cause" to StringValue(videoState.value),
                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString()),
            )
            // Payload entries are written last, so a payload key such as "book" overwrites the
            // base value.
            User.premiumStatus?.premiumSite?.analyticsPayload?.let { payload ->
                for ((key, value) in payload) {
                    properties[key] = StringValue(value.toString())
                }
            }
            AnalyticsTracker.trackEvent(Event("media_end", properties))
        }
        // Cleared so the next session starts from the defaults rather than this session's end
        // state.
        viewModel.videoState = null
        viewModel.playbackAction = null

        super.onPause()
    }

    override fun onDestroyView() {
        // Cancelled here so the timer no longer runs against views that are gone.
        timeoutCountDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        if (viewModel.interactionCount > isOSS12) {
            // Reading viewModel throws if it was never initialized
            viewModel
        }
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "video_player")
    }

    fun togglePlayPause() {
        // Only a tap on exo_pause counts as pausing; a play tap or NO_ID gives PLAY.
        val isPaused = tappedControlId == R.id.exo_pause
        val eventProperties = mapOf(
            "origin" to StringValue("video_controller"),
            "session_id" to StringValue(viewModel.sessionFirebaseId),
            "is_paused" to BooleanValue(isPaused),
        )
        AnalyticsTracker.trackEvent(Event("play_pause_tap", eventProperties))
        viewModel.playbackAction = if (isPaused) MediaState.PAUSE else MediaState.PLAY
    }

    /**
     * Cancels the timer first, then removes the countdown from the layout.
     */
    fun hideNextButton() {
        timeoutCountDownTimer.cancel()
        branchingVideoPlayerBinding.timeoutCountdown.visibility = View.GONE
    }

}
