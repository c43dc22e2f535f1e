package app.prinetix

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlin.jvm.internal.Ref

/**
 * [Player.Listener] that publishes the playback and error states of a [PrinetixPlayer] and hands the
 * upcoming scene to its state updater on transitions.
 */
class ScenePlayerListener(
    private val started: Ref.BooleanRef,
    private val controller: PrinetixPlayer,
) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        // Network connection failures and timeouts are published as NO_NETWORK. Every other code
        // is published as MEDIA_ERROR.
        if(error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
            || error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT)
            controller.errorState.setValue(NetworkState.NO_NETWORK);
        else
            controller.errorState.setValue(NetworkState.MEDIA_ERROR)
    }

    @Deprecated("Player.Listener's combined state callback, kept for its (playWhenReady, state) pair")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (!playWhenReady && playbackState == Player.STATE_READY) {
            controller.playbackState.setValue(PlaybackState.PAUSED)
        } else if (playWhenReady && playbackState == Player.STATE_READY
            ) {
            // RESUMED is published only after a PAUSED state, so the first ready-and-playing state
            // publishes nothing.
            if(controller.playbackState.getValue() === PlaybackState.PAUSED)
                controller.playbackState.setValue(PlaybackState.RESUMED)
        } else if (playbackState == Player.STATE_ENDED) {
            controller.playbackState.setValue(PlaybackState.ENDED)
        }
    }

    // Each scene's video starts with its first rendered frame.
    override fun onRenderedFirstFrame() {
        // The first transition only sets the flag and notifies sceneListener with the current
        // scene. Later transitions go to stateUpdater.
        if(started.element == false){
            started.element = true
            controller.sceneListener?.onSceneChanged(controller.currentScene)
        } else if(controller.currentScene.next != null) {
            // Later transitions pass the upcoming scene to the state updater.
            with(controller){
                // Throws if the next scene id is missing from scenesById.
                stateUpdater.invoke(
                    player.currentMediaItemIndex, scenesById[currentScene.next!!]!!
                );
            }
        }
    }
}
