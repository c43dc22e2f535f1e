/*
 * Keeps TTS synthesizers under integer ids and destroys them all on release.
 */
package app.telnetro.bridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.readingsystem.base.TtsSynthesizer

internal class TtsSynthesizerHandler : BridgeHandler() {
    val channelId = NativeBridgeChannelId.TTS
    internal val synthesizers = mutableMapOf<Int /* SynthesizerId */, TtsSynthesizer>()
    private var nextId = 0

    /**
     * Destroys every synthesizer and then empties the map. nextId is not reset, so later ids
     * continue from the last one issued.
     */
    override fun release() {
        synthesizers.forEach {
            it.value.destroy()
        }
        synthesizers.clear()
    }

    fun addSynthesizer(synthesizer: TtsSynthesizer): Int {
        // Adding the same synthesizer a second time throws IllegalArgumentException instead of
        // issuing a new id.
        if (synthesizers.containsValue(synthesizer)) {
            throw IllegalArgumentException("Synthesizer already added!")
        }
        val existingId = synthesizers.entries.firstOrNull { it.value == synthesizer }
        if (existingId != null) {
            return existingId.key
        }
        // Ids count up from zero: the first add returns 0 and the second returns 1.
        val id = nextId++
        synthesizers[id] = synthesizer
        return id
    }
}
