/*
 * Handles a position update for one audio cue: when the position enters the half-open range from
 * startMs to endMs and the cue is not playing, it plays the cue's file and sets the shared guard
 * so later updates inside the range do not restart it.
 */
package app.speech

import android.os.Looper
import android.util.Log
import com.quaredex.nfxlib.data.db.AudioCue
import com.quaredex.nfxlib.services.ReadService
import java.io.File
import kotlin.jvm.internal.Ref

class CuePositionHandler(
    val guard: Ref.BooleanRef,
    val startMs: Int,
    val endMs: Int,
    val readService: ReadService,
    val cue: AudioCue,
    val cueText: String,
    val audioFile: File?
    ) : (Int?) -> Unit
{
    override fun invoke(it: Int?)
    {
        if (!guard.element)
        {
            // With startMs 1000 and endMs 2000, position 1999 starts the cue but 2000 does not; a
            // null position throws at the !! check.
            if (startMs <= it!! && it < endMs && !readService.audioPlayer.isCuePlaying(cue))
            {
                guard.element = true
                val player = readService.audioPlayer
                //start audio cue
                if (audioFile != null && audioFile.exists())
                {
                    if (Looper.getMainLooper() == null)
                    {
                        Looper.prepare()
                    }
                    player.play(audioFile, null, cue.toString(), cue.audioType, (cue.fadeIn * 1000).toInt()) {
                        player.addCuePlaying(cue)
                        player.removeCueRemained(cue)
                    }
                }
                else
                {
                    Log.e("k", "$audioFile is missing!")
                }
            }
        }
        // Leaving the range clears the guard so the cue can start again on re-entry.
        if (startMs > it!! || it >= endMs)
        {
            guard.element = false
        }

        // stop a repeating cue once the position has left its range
        if ((it >= endMs) && readService.audioPlayer.isCuePlaying(cue) && (cue.audioType!= AudioCue.AudioType.ONCE) && (cueText.length > 0))
        {
            readService.audioPlayer.stopCue(cue, null)
        }

        if ((it < startMs) && readService.audioPlayer.isCuePlaying(cue) && (cue.audioType!= AudioCue.AudioType.ONCE) && (cueText.length > 0))
        {
            readService.audioPlayer.stopCue(cue, 1000)
        }
    }
}
