package com.telnetro.readingsystem.exception

/** The audio reading system engine is not initialized. */
class AudioReadingSystemEngineUninitializedException(message: String = "The audio reading system engine is not initialized.") : TelnetroException(message)
