package com.telnetro.readingsystem.exception

/** The player is already initializing. */
class TelnetroPlayerAlreadyInitializingException(message: String = "The player is already initializing.") : TelnetroException(message)
