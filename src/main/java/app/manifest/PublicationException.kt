/*
 * Signals a problem with publication data by carrying an error code and an optional message. The
 * message is passed to the base exception together with the code's errorType. Only code in the
 * same module can construct it. Two instances are equal when their code and message match,
 * whatever their stack traces.
 */
package app.manifest

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Exception representing an error with publication data
 *
 * @property type Error code
 * @property errorMessage Error message describing the issue
 */
public class PublicationException internal constructor(
    public val type: PublicationErrorCode,
    public val errorMessage: String?,
) : TelnetroException(errorMessage, type.errorType) {

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicationException) return false
        if (type != other.type) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun toString(): String {
        return "WpPublicationException(type=$type, errorMessage=$errorMessage)"
    }
}
