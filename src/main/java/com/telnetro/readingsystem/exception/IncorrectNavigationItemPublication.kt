package com.telnetro.readingsystem.exception

/** The navigation item refers to another publication. */
class IncorrectNavigationItemPublication(message: String = "The navigation item refers to another publication.") : TelnetroException(message)
