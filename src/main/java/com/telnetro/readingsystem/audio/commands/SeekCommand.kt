package com.telnetro.readingsystem.audio.commands

/** A seek button: moves the position by [offsetMs] (rewind and fast-forward). */
data class SeekCommand(val offsetMs: Int, val properties: AudioCommandProperties)
