package receivers

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.core.MediaControllerHolder
import app.playback.Config
import com.quaredex.nfxlib.services.ReadService
import java.util.Objects

/**
 * kind 0 treats owner as a ReceiverState and recomputes output capabilities on device changes. Any
 * other kind treats owner as a ReadService and refreshes its recognition window.
 */
class AudioRouteListener(val owner: Any, val kind: Int) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(infos: Array<AudioDeviceInfo>) {
        when (kind) {
            0 -> {
                val state = owner as ReceiverState
                // Recomputed on every addition, even for devices unrelated to the routed one.
                state.onCapabilitiesChanged(OutputCapabilities.detect(state.context as Context, state.config as Config, state.routedDevice as MediaControllerHolder?))
            }
            else -> {
                val names = infos.map { ReadService.deviceTypeName(it.type) }
                names.toString()
                ReadService.updateRecognitionWindow(owner as ReadService)
            }
        }
    }

    override fun onAudioDevicesRemoved(infos: Array<AudioDeviceInfo>) {
        when (kind) {
            0 -> {
                val state = owner as ReceiverState
                val routedDevice = state.routedDevice as MediaControllerHolder?
                // Forget the routed device once it has been removed
                val length = infos.size
                for (i in 0 until length) {
                    // Objects.equals matches nothing when routedDevice is null, so the loop leaves
                    // state unchanged.
                    if (Objects.equals(infos[i], routedDevice)) {
                        state.routedDevice = null
                        break
                    }
                }
                // Runs after the clear, so detection sees a null routed device once it has left.
                state.onCapabilitiesChanged(OutputCapabilities.detect(state.context as Context, state.config as Config, state.routedDevice as MediaControllerHolder?))
            }
            else -> {
                val names = infos.map { ReadService.deviceTypeName(it.type) }
                names.toString()
                ReadService.updateRecognitionWindow(owner as ReadService)
            }
        }
    }
}
