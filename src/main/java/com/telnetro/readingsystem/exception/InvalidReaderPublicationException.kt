package com.telnetro.readingsystem.exception

/** The reader publication is not valid here. */
class InvalidReaderPublicationException(message: String = "The reader publication is not valid here.") : TelnetroException(message)
