package com.telnetro.readingsystem.exception

/** The player has been destroyed. */
class TelnetroPlayerDestroyedException(message: String = "The player has been destroyed.") : TelnetroException(message)
