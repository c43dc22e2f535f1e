package com.telnetro.readingsystem.exception

/** The playback service could not be connected. */
class PlaybackServiceConnectionFailedException(message: String = "The playback service could not be connected.") : TelnetroException(message)
