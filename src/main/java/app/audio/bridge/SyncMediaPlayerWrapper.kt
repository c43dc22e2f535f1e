/*
 * Adapts a SyncMediaPlayerImpl to AudioPlayerDelegate: the state getters read straight from the
 * player, and play, pause, seek, volume and rate calls are forwarded to it. A second path goes
 * through the media controller instead. There, the perform*, setController* and
 * seekToTimelinePositionWithState methods cast it to CommandSender and send named commands with
 * Bundle parameters. Construction registers an event forwarder on the player and sends the initial
 * seek state id to the controller. Calling destroy removes that forwarder and reports an
 * AUDIO_PLAYER_DESTROYED error over the native channel, so it belongs after all other use.
 */
package app.audio.bridge

import android.os.Bundle
import app.telnetro.bridge.NativeAudioPlayerChannel
import app.core.MediaControllerHolder
import app.media.CommandSender
import app.reader.SyncMediaPlayerImpl
import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerOutgoingNotification
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

internal class SyncMediaPlayerWrapper(val player: SyncMediaPlayerImpl, val nativeAudioPlayerChannel: NativeAudioPlayerChannel, val mediaController: MediaControllerHolder, val eventListeners: ArrayList<AudioPlayerEventListener>, seekStateId: Int) :
  AudioPlayerDelegate {
  /**
   * The same forwarder instance is added in init and removed in destroy, so it must not be
   * replaced, or removal would miss the registered one.
   */
  val listener = SyncMediaEventForwarder(this)

  /**
   * Runs at construction, so the controller must already be a CommandSender here; the cast throws
   * otherwise, after the listener has been added.
   */
  init {
    player.addOnSyncMediaPlayerEventListener(listener)

    // Set the seek state id
    (mediaController.controller as CommandSender).sendCommand(Bundle().apply { putInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID", seekStateId) }, "COM_TELNETRO_COMMAND_SET_INITIAL_SEEK_STATE_ID")
  }

  override fun getVolume(): Double = player.volume

  override fun getMuted(): Boolean = player.muted

  override fun getPlaybackRate(): Double = player.playbackRate

  override fun getAtStart(): Boolean = player.getAtStart()

  override fun getAtEnd(): Boolean = player.getAtEnd()

  override fun getSeeking(): Boolean = player.seeking

  override fun getPaused(): Boolean = player.paused

  override fun getReady(): Boolean = player.ready

  /**
   * Buffering is reported as the player waiting for its media object renderers, not as a separate
   * network state.
   */
  override fun getBuffering(): Boolean = player.waitingForMediaObjectRenderers

  override fun getWaitingForReaderViewSynchronization(): Boolean = player.waitingForViewSynchronization

  /**
   * The duration comes from the timeline's approximate figure, so it can differ from the sum of
   * real segment lengths.
   */
  override fun getTotalDurationMs(): Int = player.timeline.approximateDurationMs

  override fun getTimelinePosition(): SyncMediaTimelinePositionData = player.timelinePosition

  override fun getApproximateElapsedTimeMs(): Int = player.getApproximateElapsedTimeMs()

  override fun play() {
    player.play()
  }

  override fun pause() {
    player.pause()
  }

  /**
   * Both segment seeks pass the same false argument to the player.
   */
  override fun seekToPreviousSegment() {
    player.seekToPreviousSegment(false)
  }

  override fun seekToNextSegment() {
    player.seekToNextSegment(false)
  }

  override fun seekToTimelinePosition(timelinePosition: SyncMediaTimelinePositionData) {
    player.seekToTimelinePosition(timelinePosition)
  }

  override fun seekToApproximateTimeMs(timeMs: Int) {
    player.seekToApproximateTimeMs(timeMs)
  }

  override fun setVolume(value: Double) {
    player.volume = value
  }

  override fun setMuted(value: Boolean) {
    player.muted = value
  }

  /**
   * Unlike play, this does not touch the player directly; it sends a parameterless command through
   * the media controller.
   */
  fun performPlay() {
    (mediaController.controller as CommandSender).sendCommand(null, "COM_TELNETRO_COMMAND_PERFORM_PLAY")
  }

  // Mutes by sending a zero volume through the media controller, otherwise restores the player's volume.
  fun setControllerMuted(value: Boolean) {
    // For example, muting sends 0.0, while unmuting with a player volume of 0.75 sends 0.75; the
    // player's own volume and muted flag are left unchanged.
    val volume = if (value) {
      0.0
    } else {
      player.volume
    }
    (mediaController.controller as CommandSender).sendCommand(Bundle().apply {
      // The Double volume is narrowed to Float for the Bundle, matching setControllerVolume.
      putFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE", volume.toFloat())
    }, "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE")
  }

  override fun setPlaybackRate(value: Double) {
    player.playbackRate = value
  }

  fun performPause() {
    (mediaController.controller as CommandSender).sendCommand(null, "COM_TELNETRO_COMMAND_PERFORM_PAUSE")
  }

  /**
   * Removing the listener first stops further player events from being forwarded once the
   * destroyed error has been sent.
   */
  override fun destroy() {
    player.removeOnSyncMediaPlayerEventListener(listener)

    // Send a destroyed event
    val event: NativeAudioPlayerOutgoingNotification.Error = NativeAudioPlayerOutgoingNotification.Error(0, SyncMediaPlayerErrorType.AUDIO_PLAYER_DESTROYED, "Unable to play. The TelnetroAudioPlayer instance was destroyed", true)
    // The notification goes to this channel's id, so only the matching native player receives the
    // destroyed error.
    nativeAudioPlayerChannel.messageBridge().sendNotification(event, nativeAudioPlayerChannel.channelId)
  }

  // This function is used to set the playback rate of the audio player through the media controller.
  fun setControllerPlaybackRate(playbackRate: Double) {
    (mediaController.controller as CommandSender).sendCommand(
      Bundle().apply {
        // Playback rate is sent as a Double, while volume commands use Float.
        putDouble("COM_TELNETRO_COMMAND_PARAM_PLAYBACK_RATE", playbackRate)
      },
      "COM_TELNETRO_COMMAND_SET_PLAYBACK_RATE"
    )
  }

  // This function is used to set the volume of the audio player through the media controller.
  fun setControllerVolume(value: Double) {
    (mediaController.controller as CommandSender).sendCommand(
      Bundle().apply {
        putFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE", value.toFloat())
      },
      "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE"
    )
  }

  // This function is used to seek to a timeline position with a specific state ID.
  fun seekToTimelinePositionWithState(seekStateId: Int, timelinePosition: SyncMediaTimelinePositionData) {
    (mediaController.controller as CommandSender).sendCommand(
      Bundle().apply {
        // The target is given as a segment index plus an offset in that segment, not as an
        // absolute time.
        putInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_INDEX", timelinePosition.segmentIndex)
        putInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_OFFSET_MS", timelinePosition.offsetWithinSegmentMs)
        putInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID", seekStateId)
        // Seeks sent this way always ask for playback to pause.
        putBoolean("COM_TELNETRO_COMMAND_PARAM_PAUSE_ON_SEEK", true)
      },
      "COM_TELNETRO_COMMAND_SEEK_TO_TIMELINE_POSITION"
    )
  }
}
