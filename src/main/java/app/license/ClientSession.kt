/*
 * Holds one reading session's options and publication signature, with a mutable start time and
 * triggered and processed flags.
 */
package app.license

import com.telnetro.readingsystem.base.ReadingSessionOptions

data class ClientSession(
        val readingSessionOptions: ReadingSessionOptions,
        val publicationHashSignature: String,
        var startTimestamp: Long? = null,
        var triggered: Boolean = false,
        var processed: Boolean = false)
