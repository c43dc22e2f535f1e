package receivers

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import com.quaredex.nfxlib.services.ReadService

/**
 * Treats owner as a ReadService and refreshes its recognition window on device changes. (Kind 0,
 * media3's audio-capabilities receiver, served only that library's internals and is not built.)
 */
class AudioRouteListener(val owner: Any, val kind: Int) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(infos: Array<AudioDeviceInfo>) {
        val names = infos.map { ReadService.deviceTypeName(it.type) }
        names.toString()
        ReadService.skipAhead(owner as ReadService)
    }

    override fun onAudioDevicesRemoved(infos: Array<AudioDeviceInfo>) {
        val names = infos.map { ReadService.deviceTypeName(it.type) }
        names.toString()
        ReadService.skipAhead(owner as ReadService)
    }
}
