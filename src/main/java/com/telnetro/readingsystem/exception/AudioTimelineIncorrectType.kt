package com.telnetro.readingsystem.exception

/** The audio timeline is of the wrong type for this call. */
class AudioTimelineIncorrectType(message: String = "The audio timeline is of the wrong type for this call.") : TelnetroException(message)
