package com.telnetro.readingsystem.audio

import android.os.Parcelable
import com.telnetro.readingsystem.audio.commands.AudioCommandProperties
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand
import kotlinx.parcelize.Parcelize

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
@Parcelize
public data class TelnetroMediaCommands(
    val playCommandProperties: AudioCommandProperties,
    val pauseCommandProperties: AudioCommandProperties,
    val rewindCommand: SeekCommand,
    val fastForwardCommand: SeekCommand,
    val skipBackwardCommand: SkipCommand,
    val skipForwardCommand: SkipCommand,
    val seekBarEnabled: Boolean,
) : Parcelable
