package com.telnetro.readingsystem.audio.commands

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A skip button: moves to the previous or next item. */
@Parcelize
data class SkipCommand(val properties: AudioCommandProperties) : Parcelable
