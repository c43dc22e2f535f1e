package com.telnetro.readingsystem.exception

/** The licence API key has not been set. */
class ApiKeyNotSetException(message: String = "The licence API key has not been set.") : TelnetroException(message)
