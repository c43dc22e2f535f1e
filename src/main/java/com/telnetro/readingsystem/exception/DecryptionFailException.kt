package com.telnetro.readingsystem.exception

/** A resource could not be decrypted. */
class DecryptionFailException(message: String = "A resource could not be decrypted.") : TelnetroException(message)
