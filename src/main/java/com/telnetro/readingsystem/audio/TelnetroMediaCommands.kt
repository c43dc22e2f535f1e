package com.telnetro.readingsystem.audio

import android.os.Parcel
import android.os.Parcelable
import com.telnetro.readingsystem.audio.commands.AudioCommandProperties
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand

/**
 * A wrapper class for media commands configuration in an audio session.
 * Contains the configuration for available media command buttons for both system controls and in-app interfaces.
 *
 * @property playCommandProperties Properties that define the behavior of the play command
 * @property pauseCommandProperties Properties that define the behavior of the pause command
 * @property rewindCommand Command configuration for rewinding/seeking backwards in the media
 * @property fastForwardCommand Command configuration for fast-forwarding/seeking forwards in the media
 * @property skipBackwardCommand Command configuration for skipping backwards to previous items
 * @property skipForwardCommand Command configuration for skipping forwards to next items
 * @property seekBarEnabled Flag to control whether the seek bar should be enabled in the UI
 */
public data class TelnetroMediaCommands(
    val playCommandProperties: AudioCommandProperties,
    val pauseCommandProperties: AudioCommandProperties,
    val rewindCommand: SeekCommand,
    val fastForwardCommand: SeekCommand,
    val skipBackwardCommand: SkipCommand,
    val skipForwardCommand: SkipCommand,
    val seekBarEnabled: Boolean,
) : Parcelable {

    // The parcelize compiler plugin is not part of this build, so the parcel is written by hand:
    // every field in declaration order, read back in the same order by CREATOR.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (playCommandProperties.enabled) 1 else 0)
        parcel.writeInt(if (pauseCommandProperties.enabled) 1 else 0)
        for (seek in listOf(rewindCommand, fastForwardCommand)) {
            parcel.writeInt(seek.offsetMs)
            parcel.writeInt(if (seek.properties.enabled) 1 else 0)
        }
        parcel.writeInt(if (skipBackwardCommand.properties.enabled) 1 else 0)
        parcel.writeInt(if (skipForwardCommand.properties.enabled) 1 else 0)
        parcel.writeInt(if (seekBarEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelnetroMediaCommands> = object : Parcelable.Creator<TelnetroMediaCommands> {
            override fun createFromParcel(parcel: Parcel): TelnetroMediaCommands {
                fun flag() = AudioCommandProperties(parcel.readInt() != 0)
                return TelnetroMediaCommands(
                    flag(), flag(),
                    SeekCommand(parcel.readInt(), flag()), SeekCommand(parcel.readInt(), flag()),
                    SkipCommand(flag()), SkipCommand(flag()),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<TelnetroMediaCommands?> = arrayOfNulls(size)
        }
    }
}
