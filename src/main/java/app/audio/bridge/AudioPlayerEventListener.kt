package app.audio.bridge

/** The audio player's listeners, under the name the player's bridge classes use. */
typealias AudioPlayerEventListener = com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
