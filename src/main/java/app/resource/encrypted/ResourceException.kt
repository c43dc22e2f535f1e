package app.resource.encrypted

import com.telnetro.readingsystem.exception.TelnetroException

/** A resource of a publication could not be served. */
open class ResourceException(message: String?) : TelnetroException(message)
