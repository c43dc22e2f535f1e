package com.telnetro.readingsystem.exception

/** Thrown when the licence options are set a second time. */
class ConfigAlreadyInitializedException : TelnetroException("Configuration already initialized", "configAlreadyInitialized")
