package app.prinetix

import kotlin.jvm.internal.Ref
import v0.F_2
import v0.J_2

/**
 * [J_2] that publishes the playback and error states of a [PrinetixPlayer] and hands the
 * upcoming scene to its state updater on transitions.
 */
class ScenePlayerListener(
    private val started: Ref.BooleanRef,
    private val controller: PrinetixPlayer,
) : J_2 {

    override fun a(error: F_2) {
        // Error code 1001 is published as NO_NETWORK. Every other code is published as
        // MEDIA_ERROR.
        if(error.a == 1001)
            controller.errorState.j(NetworkState.NO_NETWORK);
        else
            controller.errorState.j(NetworkState.MEDIA_ERROR)
    }

    // State 3 is ready, state 4 is ended.
    override fun v(playbackState: Int, playWhenReady: Boolean) {
        if (!playWhenReady && playbackState == 3) {
            controller.playbackState.setValue(PlaybackState.PAUSED)
        } else if (playWhenReady && playbackState == 3
            ) {
            // RESUMED is published only after a PAUSED state, so the first ready-and-playing state
            // publishes nothing.
            if(controller.playbackState.getValue() === PlaybackState.PAUSED)
                controller.playbackState.setValue(PlaybackState.RESUMED)
        } else if (playbackState == 4) {
            controller.playbackState.setValue(PlaybackState.ENDED)
        }
    }

    override fun w() {
        // The first transition only sets the flag and notifies sceneListener with the current
        // scene. Later transitions go to stateUpdater.
        if(started.element == false){
            started.element = true
            controller.sceneListener?.t(controller.currentScene)
        } else if(controller.currentScene.next != null) {
            // Later transitions pass the upcoming scene to the state updater.
            with(controller){
                // Throws if the next scene id is missing from scenesById.
                stateUpdater.invoke(
                    player.E(), scenesById[currentScene.next!!]!!
                );
            }
        }
    }
}
