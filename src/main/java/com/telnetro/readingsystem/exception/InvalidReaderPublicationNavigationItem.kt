package com.telnetro.readingsystem.exception

/** The navigation item does not belong to this publication. */
class InvalidReaderPublicationNavigationItem(message: String = "The navigation item does not belong to this publication.") : TelnetroException(message)
