package com.telnetro.readingsystem.audio.commands

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether a media command button is offered in the system controls and in the app. */
@Parcelize
data class AudioCommandProperties(val enabled: Boolean) : Parcelable
