package com.telnetro.readingsystem.audio.commands

/** A skip button: moves to the previous or next item. */
data class SkipCommand(val properties: AudioCommandProperties)
