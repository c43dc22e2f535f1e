/*
 * Reacts to callbacks from the branching video player, with each instance bound to one id that
 * decides how the single untyped payload is read. Playback changes start or stop speech
 * recognition for interactive scenes, pause the scene's audio sessions and swap the player
 * controller's views. Prompt lists fill up to three prompt rows, and word-index pairs highlight
 * the part of a prompt read so far. Network states raise dialogs and log errors, scenes log a
 * transition event, and Booleans close the fragment or restore landscape. All state is read from
 * and written to the fragment's viewModel and branchingVideoPlayerBinding.
 */
package app.ebook

import com.quaredex.book.data.db.Event
import android.content.pm.ActivityInfo
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.ErrorType
import app.analytics2.LongValue
import app.analytics2.StringValue
import app.analytics2.VideoState
import app.prinetix.AlertDialogs
import app.prinetix.NetworkState
import app.prinetix.PlaybackState
import app.spans.HighlightSpan
import com.quaredex.nfxlib.utils.AudioSession
import com.zenvovio.keenasr.KASRRecognizer
import com.quaredex.book.R
import com.quaredex.book.data.db.Scene
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.redemption.PremiumPass

/**
 * Dispatches on id, and the payload's type depends on it: 0 PlaybackState, 1 prompt texts, 2 a
 * (text, word index) pair, 3 NetworkState, 4 Scene, any other id a Boolean. A payload of the wrong
 * type fails its cast; ids 4 and above also fail on null.
 */
class BranchingPlayerHandler(
    @JvmField val fragment: BranchingVideoFragment,
    @JvmField val id: Int
) : (Any?) -> Unit {

    override fun invoke(playbackState: Any?): Unit {
        when (id) {
            0 -> {
                // A null state, or any state other than the three handled below, changes nothing.
                when (playbackState as PlaybackState?) {
                    PlaybackState.PAUSED -> {
                        val receiverState = fragment.viewModel.receiverState
                        if (receiverState != null) {
                            // Using "== true" treats a missing current scene as non-interactive,
                            // so the recognizer is left alone.
                            if (receiverState.currentScene?.isInteractive() == true) {
                                KASRRecognizer.sharedInstance().stopListening()
                            }
                            // The scene audio's sessions, by clip name (MultiRoleHolder kind 7).
                            for (session in (receiverState.audioState.quaternary as Map<*, *>).values) {
                                (session as AudioSession).pause()
                            }
                        }
                        // Pausing hides the prompt overlay and shows the status text inside the
                        // controller layout; if that layout has no such view, the safe call skips
                        // it.
                        val binding = fragment.branchingVideoPlayerBinding
                        binding.timeoutOverlay.visibility = View.INVISIBLE
                        binding.playerView.findViewById<TextView>(R.id.tv_exo_playback_control_playback_status)?.visibility = View.VISIBLE
                    }
                    PlaybackState.PLAYING -> {
                        val vm = fragment.viewModel
                        // Counts every switch to PLAYING, including each resume after a pause.
                        vm.tapCount += 1
                        val receiverState = vm.receiverState
                        if (receiverState != null) {
                            if (receiverState.currentScene?.isInteractive() == true) {
                                KASRRecognizer.sharedInstance().startListening()
                            }
                        }
                        val binding = fragment.branchingVideoPlayerBinding
                        binding.playerView.findViewById<TextView>(R.id.tv_exo_playback_control_playback_status)?.visibility = View.INVISIBLE
                        binding.timeoutTimeLeft.visibility = View.GONE
                        // For non-interactive scenes the overlay keeps whatever visibility it
                        // already had.
                        if (fragment.viewModel.receiverState?.currentScene?.isInteractive() == true) {
                            binding.timeoutOverlay.visibility = View.VISIBLE
                        }
                    }
                    PlaybackState.ENDED -> {
                        val vm = fragment.viewModel
                        val receiverState = vm.receiverState
                        if (receiverState != null) {
                            if (receiverState.currentScene?.isInteractive() == true) {
                                KASRRecognizer.sharedInstance().stopListening()
                            }
                            // The scene audio's sessions, by clip name (MultiRoleHolder kind 7).
                            for (session in (receiverState.audioState.quaternary as Map<*, *>).values) {
                                (session as AudioSession).pause()
                            }
                        }
                        val binding = fragment.branchingVideoPlayerBinding
                        // At the end, the control bar is swapped for the end panel and the frame's
                        // background is removed. Hide-on-touch is then turned off so touches no
                        // longer hide the controller.
                        binding.playerView.findViewById<View>(R.id.cl_exo_playback_control_playback_control)?.visibility = View.INVISIBLE
                        binding.playerView.findViewById<View>(R.id.ll_exo_playback_control_prinetix_end)?.visibility = View.VISIBLE
                        binding.playerView.findViewById<View>(R.id.fr_exo_playback_control_view)?.background = null
                        binding.playerView.controllerHideOnTouch = false
                        // Marks the video as finished on the view model.
                        fragment.viewModel.videoState = VideoState.VIDEO_DONE
                    }
                    else -> {}
                }
                return Unit
            }
            1 -> {
                val texts = playbackState as List<String>?
                val binding = fragment.branchingVideoPlayerBinding
                // A null list clears all three prompt texts but leaves each row's own visibility
                // unchanged. It also hides the overlay, and the next button too if its countdown
                // is showing.
                if (texts == null) {
                    binding.promptTop.titleText.text = ""
                    binding.promptBottom.titleText.text = ""
                    binding.promptMiddle.titleText.text = ""
                    binding.timeoutOverlay.visibility = View.INVISIBLE
                    if (binding.timeoutCountdown.visibility == View.VISIBLE) {
                        fragment.hideNextButton()
                    }
                } else {
                    // Rows fill in the order top, bottom, middle: ["A","B"] puts A in top and B in
                    // bottom and hides middle. Sizes outside 1 to 3 leave the rows as they are,
                    // but the overlay below is still shown.
                    when (texts.size) {
                        1 -> {
                            binding.promptTop.titleText.text = texts[0]
                            binding.promptTop.root.visibility = View.VISIBLE
                            binding.promptBottom.root.visibility = View.GONE
                            binding.promptMiddle.root.visibility = View.GONE
                        }
                        2 -> {
                            binding.promptTop.titleText.text = texts[0]
                            binding.promptTop.root.visibility = View.VISIBLE
                            binding.promptBottom.titleText.text = texts[1]
                            binding.promptBottom.root.visibility = View.VISIBLE
                            binding.promptMiddle.root.visibility = View.GONE
                        }
                        3 -> {
                            binding.promptTop.titleText.text = texts[0]
                            binding.promptTop.root.visibility = View.VISIBLE
                            binding.promptBottom.titleText.text = texts[1]
                            binding.promptBottom.root.visibility = View.VISIBLE
                            binding.promptMiddle.titleText.text = texts[2]
                            binding.promptMiddle.root.visibility = View.VISIBLE
                        }
                    }
                    binding.timeoutOverlay.visibility = View.VISIBLE
                }
                return Unit
            }
            2 -> {
                val pair = playbackState as Pair<String, Int>?
                if (pair != null) {
                    val text = pair.first
                    val wordIndex = pair.second
                    val words = text.split(" ")
                    // Length of the text up to and including the word at wordIndex
                    var start = 0
                    // For example, "go to the park" with wordIndex 1 sums 3 and 3, giving start 6
                    // to cover "go to ". With wordIndex 3 the last word adds no space, so start is
                    // 14, the full length. A negative index leaves start at 0, and an index at or
                    // past the word count throws.
                    if (wordIndex >= 0) {
                        for (i in 0..wordIndex) {
                            start += words[i].length + if (i < words.size - 1) 1 else 0
                        }
                    }
                    val high = SpannableString(text)
                    val hlColor = fragment.requireContext().getColor(R.color.video_text_prompt_hightlight)
                    val color = fragment.requireContext().getColor(R.color.white_opacity_80)
                    // The span runs from character 0 up to start; 0x21 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    high.setSpan(HighlightSpan(hlColor, color), 0, start, 0x21)
                    val binding = fragment.branchingVideoPlayerBinding
                    // setOf keeps insertion order, so when several rows contain the text, the top
                    // row wins.
                    val containers = setOf(binding.promptTop, binding.promptBottom, binding.promptMiddle)
                    // Rows are matched by their current text, so this works only after the id 1
                    // handler has placed the prompt. If no row matches, nothing changes.
                    val matching = containers.firstOrNull { it.titleText.text.toString().contains(text) }
                    if (matching != null) {
                        matching.titleText.text = high
                        // Resetting the other rows to plain strings drops any highlight left from
                        // an earlier prompt.
                        for (container in containers - matching) {
                            container.titleText.text = container.titleText.text.toString()
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val state = playbackState as NetworkState?
                if (state != null) {
                    // A null state is ignored.
                    when (state) {
                        // With no network, an offline notice is shown if an activity is attached,
                        // and the fragment stays open.
                        NetworkState.NO_NETWORK -> {
                            val act = fragment.getActivity()
                            if (act != null) {
                                AlertDialogs.createOfflineNoticeDialog(act, true).show()
                            }
                            val book = fragment.viewModel.book
                            if (book != null) {
                                AnalyticsTracker.trackEvent(AnalyticsEvents.videoErrorEvent(book, ErrorType.NETWORK, "Network error"))
                            }
                        }
                        else -> {
                            // For any other state, requireActivity throws if the fragment is
                            // detached. The error dialog is shown on the activity before the
                            // fragment is dismissed.
                            val act = fragment.requireActivity()
                            AlertDialogs.createInfoDialog(act,
                                fragment.getString(R.string.watch_media_error_title),
                                fragment.getString(R.string.watch_media_error_description),
                                false).show()
                            fragment.dismiss()
                            val book = fragment.viewModel.book
                            if (book != null) {
                                AnalyticsTracker.trackEvent(AnalyticsEvents.videoErrorEvent(book, ErrorType.OTHER, "Media error"))
                            }
                        }
                    }
                }
                return Unit
            }
            4 -> {
                // Unlike the nullable casts above, this cast is non-null, so a null scene throws.
                val scene = playbackState as Scene
                val book = fragment.viewModel.book
                // Without a book, no event is logged.
                if (book != null) {
                    val vm = fragment.viewModel
                    val sessionId = vm.sessionFirebaseId
                    val videoName = scene.video
                    // The transition time is the wall-clock time at which this callback runs.
                    val ms = System.currentTimeMillis()
                    val pp: PremiumPass? = User.premiumPass
                    val map = linkedMapOf(
                        Pair("book", StringValue(book.title)),
                        Pair("book_id", StringValue(book.id)),
                        Pair("session_id", StringValue(sessionId)),
                        Pair("scene_name", StringValue(videoName)),
                        Pair("scene_type", StringValue("linear")),
                        Pair("scene_transition_time", LongValue(ms)),
                        Pair("transition_cause", StringValue("bookmarking")),
                        Pair("pass_provider", StringValue(pp?.passProviderName.toString())),
                        Pair("pass_provider_id", StringValue(pp?.passProviderId.toString())),
                        Pair("book_sticker_id", StringValue(pp?.stickerId.toString()))
                    )
                    // Payload keys are added after the base keys. A key with the same name
                    // overwrites the base value in place, while new keys are appended. Each value
                    // is stored as its toString form, and a missing payload adds nothing.
                    map.putAll(User.premiumStatus?.premiumSite?.analyticsPayload?.mapValues { StringValue(it.value.toString()) } ?: emptyMap())
                    AnalyticsTracker.trackEvent(Event("scene_transition", map))
                }
                return Unit
            }
            else -> {
                // False arrives from ReviewPrinetixFragment, which is shown in portrait, and
                // restores landscape.
                val stop = playbackState as Boolean
                // True closes the video fragment.
                if (stop) {
                    fragment.dismiss()
                } else {
                    fragment.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                return Unit
            }
        }
    }
}
