package com.telnetro.readingsystem.audio.commands

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A seek button: moves the position by [offsetMs] (rewind and fast-forward). */
@Parcelize
data class SeekCommand(val offsetMs: Int, val properties: AudioCommandProperties) : Parcelable
