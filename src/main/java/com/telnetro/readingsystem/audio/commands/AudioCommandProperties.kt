package com.telnetro.readingsystem.audio.commands

/** Whether a media command button is offered in the system controls and in the app. */
data class AudioCommandProperties(val enabled: Boolean)
